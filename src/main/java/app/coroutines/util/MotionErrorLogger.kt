/*
 * Logs a throwable through Timber as an error about listening to motion errors. Input that is not
 * a Throwable fails the cast.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import timber.log.Timber

internal object MotionErrorLogger : ThrowingConsumer<Any> {
    override fun accept(it: Any) {
        Timber.e(it as Throwable, "Failed to listen to Motion errors")
    }
}
