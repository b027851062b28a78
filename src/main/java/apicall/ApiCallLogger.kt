/*
 * Declares the sink for per-request API call logging. ResultCallAdapter calls onAttempt before a
 * request runs, onSuccess after a 2xx response and onFailure on any error, but only when the
 * request carries a LoggingParams tag with that event name set.
 */
package apicall

import okhttp3.Headers
import okhttp3.HttpUrl

interface ApiCallLogger {
    fun onSuccess(
        requestId: String,
        sender: String?,
        url: HttpUrl,
        apiCallSuccessEvent: String,
        requestHeaders: Headers?,
        headers: Headers,
        code: Int,
        extras: Any?
    )

    /**
     * code is null when the failure has no HTTP response, for example a connection error.
     */
    fun onFailure(
        requestId: String,
        sender: String?,
        url: HttpUrl,
        apiCallFailureEvent: String,
        code: Int?,
        message: String?,
        extras: Any?
    )

    fun onAttempt(
        requestId: String,
        sender: String?,
        url: HttpUrl,
        apiCallAttemptEvent: String,
        headers: Headers,
        extras: Any?
    )
}
