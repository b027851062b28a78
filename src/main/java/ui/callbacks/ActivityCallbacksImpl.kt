package ui.callbacks

import io.bratavo.voi.MainActivity

/**
 * Keeps the MainActivity attached last until it is detached (MainActivity attaches in onCreate
 * and onResume, and detaches in onPause).
 */
class ActivityCallbacksImpl : ActivityCallbacks {
    var activity: MainActivity? = null
        private set

    override fun attach(activity: MainActivity) {
        this.activity = activity
    }

    override fun detach() {
        activity = null
    }
}
