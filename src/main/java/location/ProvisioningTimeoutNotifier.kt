/*
 * A callable that reports a location fetch timeout to one callback. Required timeouts go to
 * onError and optional ones to onException, each carrying the timeout in milliseconds.
 */
package location

import app.network.callbacks.ResultCallback
import io.bratavo.common.location.OptionalLocationProvisioningTimeout
import io.bratavo.common.location.RequiredLocationProvisioningTimeout

class ProvisioningTimeoutNotifier(
    val timeoutMillis: Long,
    val isRequired: Boolean
) : (ResultCallback) -> Unit {

    override fun invoke(callback: ResultCallback) {
        when (isRequired) {
            true -> {
                val throwable = RequiredLocationProvisioningTimeout(timeoutMillis)
                callback.onError(throwable)
            }
            false -> {
                val exception = OptionalLocationProvisioningTimeout(timeoutMillis)
                callback.onException(exception)
            }
        }
    }
}
