package app.profile

import app.common.Callback

/**
 * No-op callback
 */
class NoOpCallback : Callback {
    /**
     * Empty on purpose, so calling it any number of times has no effect.
     */
    override fun call() {
        // No-Op
    }
}
