/*
 * Wraps the callback in BackgroundTask mode 0 and registers it with OneShotPreDrawListener, which
 * fires before the view's next draw.
 */
package app.font

import android.view.View
import androidx.core.view.OneShotPreDrawListener

object ViewPreDrawUtils {

    @JvmStatic
    fun onPreDraw(view: View, callback: () -> Unit) {
        val v = BackgroundTask(callback, 0)
        OneShotPreDrawListener.add(view, v)
    }
}
