/*
 * Logs a polling failure through Timber at error level; a non-Throwable input throws
 * ClassCastException.
 */
package app.network2

import app.functions4.ThrowingConsumer
import timber.log.Timber

class PollingFailureLogger<T> : ThrowingConsumer<T> {

    override fun accept(t: T) {
        Timber.e(t as Throwable, "Failure during polling")
    }

    companion object {
        internal val instance = PollingFailureLogger<Any>()
    }
}
