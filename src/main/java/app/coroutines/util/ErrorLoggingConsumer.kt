/*
 * Logs each received throwable through Timber at error level with a fixed message.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import timber.log.Timber

object ErrorLoggingConsumer : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t, "Error in listening for cancelled result")
    }
}
