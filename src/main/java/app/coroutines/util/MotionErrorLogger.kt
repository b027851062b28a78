package app.coroutines.util

import app.functions4.ThrowingConsumer
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber

internal object MotionErrorLogger : ThrowingConsumer {
    /**
     * Casts the item to Throwable; any other type throws ClassCastException.
     */
    override fun accept(it: Any) {
        Timber.e(it as Throwable, "Failed to listen to Motion errors")
    }
}
