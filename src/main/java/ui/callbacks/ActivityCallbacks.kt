package ui.callbacks

import io.bratavo.voi.MainActivity

/**
 * Callbacks that are attached to and detached from the [MainActivity].
 */
interface ActivityCallbacks {
    fun attach(activity: MainActivity)
    /**
     * Takes no activity, so it applies to the one passed to the last attach.
     */
    fun detach()
}
