package app.coroutines.util

import app.functions4.ThrowingConsumer
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber

internal object MotionFlowErrorLogger : ThrowingConsumer {
    /**
     * Logs motion flow errors; a non-Throwable item throws ClassCastException on the cast.
     */
    override fun accept(it: Any) {
        Timber.e(it as Throwable, "Error happened during motion flow")
    }
}
