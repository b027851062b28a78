package app.coroutines.util

import app.functions4.ThrowingConsumer
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber

internal object PoaFlowErrorLogger : ThrowingConsumer {
    /**
     * Logs PoA flow errors; a non-Throwable item throws ClassCastException on the cast.
     */
    override fun accept(it: Any) {
        Timber.e(it as Throwable, "Error during poa flow")
    }
}
