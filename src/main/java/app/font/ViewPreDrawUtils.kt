package app.font

import android.view.View

object ViewPreDrawUtils {

    @JvmStatic
    fun onPreDraw(view: View, callback: () -> Unit) {
        val v = BackgroundTask(callback, 0)
        val v2 = OneShotPreDrawListener(view, v)
        // The same listener receives both pre-draw and attach-state callbacks for this view.
        view.viewTreeObserver.addOnPreDrawListener(v2)
        view.addOnAttachStateChangeListener(v2)
    }
}
