/*
 * Forwards each API call logging event to every listener as a NetworkRequestTrace, in list order.
 * An empty list makes each call do nothing, and an exception from one listener stops later
 * listeners for that event.
 */
package app.network.callbacks

import apicall.ApiCallLogger
import io.bratavo.common.logging.NetworkRequestTrace
import okhttp3.Headers
import okhttp3.HttpUrl

class NetworkTraceDispatcher(
    private val listeners: List<NetworkTraceListener>
) : ApiCallLogger {

    override fun onAttempt(
        requestId: String,
        requestMethod: String?,
        requestUrl: HttpUrl,
        eventName: String,
        requestHeaders: Headers,
        extra: Any?,
    ) {
        // Attempt traces carry no status code or error, and the request headers are not copied
        // into the trace.
        listeners.forEach { listener ->
            listener.onTrace(
                NetworkRequestTrace(
                    requestId,
                    requestMethod,
                    requestUrl,
                    eventName,
                    extras = extra,
                )
            )
        }
    }

    override fun onSuccess(
        requestId: String,
        requestMethod: String?,
        requestUrl: HttpUrl,
        eventName: String,
        requestHeaders: Headers?,
        responseHeaders: Headers,
        statusCode: Int,
        extra: Any?,
    ) {
        // A success trace adds the status code as a positional argument and leaves out both sets
        // of headers.
        listeners.forEach { listener ->
            listener.onTrace(
                NetworkRequestTrace(
                    requestId,
                    requestMethod,
                    requestUrl,
                    eventName,
                    statusCode,
                    extras = extra,
                )
            )
        }
    }

    override fun onFailure(
        requestId: String,
        requestMethod: String?,
        requestUrl: HttpUrl,
        eventName: String,
        statusCode: Int?,
        error: String?,
        extra: Any?,
    ) {
        // Failure passes status code, error and extra positionally, so either nullable value can
        // reach the trace as null.
        listeners.forEach { listener ->
            listener.onTrace(
                NetworkRequestTrace(
                    requestId,
                    requestMethod,
                    requestUrl,
                    eventName,
                    statusCode,
                    error,
                    extra,
                )
            )
        }
    }
}
