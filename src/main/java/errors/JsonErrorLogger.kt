/*
 * Logs API request failures whose exception is a JSON data or parse error as a parsing-error
 * telemetry event carrying the endpoint and a reason; any other exception is ignored.
 */
package errors

import app.telemetry.TelemetrySdk
import apicall.ApiRequestError
import apicall.ApiRequestErrorHandler
import com.google.gson.JsonParseException
import com.squareup.moshi.JsonDataException

class JsonErrorLogger(
    private val logger: TelemetrySdk
) : ApiRequestErrorHandler {

    override fun reportError(apiRequestError: ApiRequestError) {
        when (apiRequestError.exception) {
            is JsonDataException ->
                with(apiRequestError) {
                    exception as JsonDataException
                    logEndpointError(
                        endpoint = request.url().b(),
                        reason = exception.message
                    )
                }

            is JsonParseException ->
                with(apiRequestError) {
                    // Here the reason is the cause's message, so it is null when the parse error
                    // has no cause.
                    exception as JsonParseException
                    logEndpointError(
                        endpoint = request.url().b(),
                        reason = exception.cause?.message
                    )
                }

            else -> return
        }
    }

    /**
     * A null reason is kept in the map rather than dropped.
     */
    private fun logEndpointError(endpoint: String, reason: String?) {
        logger.logApiParsingError(
            data = mapOf(
                "endpoint" to endpoint,
                "reason" to reason
            )
        )
    }
}
