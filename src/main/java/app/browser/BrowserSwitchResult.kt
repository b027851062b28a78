/*
 * Outcome of starting a browser switch: a pending request string, or a failure with an optional
 * error.
 */
package app.browser

import com.braintreepayments.api.BrowserSwitchException

sealed class BrowserSwitchResult {
    data class Pending(val pendingRequest: String) : BrowserSwitchResult()

    data class Failure(val error: BrowserSwitchException?) : BrowserSwitchResult()
}
