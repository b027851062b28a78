/*
 * Logs a throwable through Timber as an error raised during the motion flow. Input that is not a
 * Throwable fails the cast.
 */
package app.coroutines.util

import app.functions4.ThrowingConsumer
import timber.log.Timber

internal object MotionFlowErrorLogger : ThrowingConsumer<Any> {
    override fun accept(it: Any) {
        Timber.e(it as Throwable, "Error happened during motion flow")
    }
}
