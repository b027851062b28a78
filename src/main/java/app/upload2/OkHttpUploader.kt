/*
 * Sends an upload batch over HTTP and turns the result into a Toggle outcome, logging one message
 * per outcome. upload first asks the RequestFactory to build a Request2 from the context and
 * batch. It then hands that request to sendRequest, which checks the API key header, builds an
 * OkHttp request with its own User-Agent and runs it synchronously. The response status code is
 * mapped to a Toggle value. upload logs that value with the batch id, body size and description
 * and returns it. Exceptions thrown while building or sending the request are caught in upload and
 * become REQUEST_CREATION_ERROR or NETWORK_ERROR.
 */
package app.upload2

import app.upload.LogLevel
import app.upload.Category
import app.upload.Request2
import app.upload.RequestFactory
import logs.ExecutorHolder
import app.net.Toggle
import app.device.DeviceInfo
import sdk.RequestContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Locale

internal class OkHttpUploader(
    private val requestBuilder: RequestFactory,
    private val internalLogger: ExecutorHolder,
    private val callFactory: Call.Factory,
    private val sdkVersion: String,
    private val tokenProvider: DeviceInfo
) : BatchUploader {

    /**
     * Computed on first access and then reused; it is just the sdkVersion string.
     */
    private val userAgent by lazy { sdkVersion }

    @Suppress("TooGenericExceptionCaught")
    override fun upload(context: RequestContext, batch: List<ByteArray>, batchMeta: ByteArray?): Toggle {
        // batchMeta is not used; only the context and the batch reach the factory.
        val request = try {
            requestBuilder.create(context, batch)
        } catch (e: Exception) {
            internalLogger.log(
                LogLevel.ERROR, Category.USER,
                "Unable to create the request due to probably bad data format. The batch will be dropped.",
                e
            )
            // Returning here skips the per-outcome logging below, which needs a built request for
            // its id and size.
            return Toggle.REQUEST_CREATION_ERROR
        }

        // Defaults to NETWORK_ERROR, so any Throwable from sendRequest, such as an IOException
        // from execute, is reported below as a network error to retry.
        var result = Toggle.NETWORK_ERROR
        try {
            result = sendRequest(request)
        } catch (t: Throwable) {
            val message = "Unable to upload batch data."
            internalLogger.log(
                LogLevel.ERROR, Category.MAINTAINER, message, t
            )
        }

        // For example, id 7 with a 512-byte body and description "logs" gives "Batch 7 [512 bytes]
        // (logs)".
        val requestStringRepresentation = "Batch ${request.id} [${request.body.size} bytes] " +
                "(${request.description})"
        // Each outcome gets its own message. Only client errors and rate limiting also go to
        // TELEMETRY through logToTargets. Success is logged at VERBOSE and redirection at WARN.
        when (result) {
            Toggle.NETWORK_ERROR -> {
                internalLogger.log(
                    LogLevel.ERROR, Category.USER,
                    "$requestStringRepresentation failed because " +
                            "of a network error; we will retry later.",
                    null
                )
            }
            Toggle.INVALID_TOKEN_ERROR -> {
                internalLogger.log(
                    LogLevel.ERROR, Category.USER,
                    "$requestStringRepresentation failed because " +
                            "your token is invalid. Make sure that the provided " +
                            "token still exists and you're targeting the " +
                            "relevant Datadog site.",
                    null
                )
            }

            Toggle.HTTP_REDIRECTION -> {
                internalLogger.log(
                    LogLevel.WARN, Category.USER,
                    "$requestStringRepresentation failed because of a " +
                            "network redirection; the batch was dropped.",
                    null
                )
            }

            Toggle.HTTP_CLIENT_ERROR -> {
                internalLogger.logToTargets(
                    LogLevel.ERROR, listOf(Category.USER, Category.TELEMETRY),
                    "$requestStringRepresentation failed because of a processing error or " +
                            "invalid data; the batch was dropped.",
                    null
                )
            }
            Toggle.HTTP_CLIENT_RATE_LIMITING -> {
                internalLogger.logToTargets(
                    LogLevel.ERROR, listOf(Category.USER, Category.TELEMETRY),
                    "$requestStringRepresentation failed because of a request " +
                            "error; we will retry later.",
                    null
                )
            }
            Toggle.HTTP_SERVER_ERROR -> {
                internalLogger.log(
                    LogLevel.ERROR, Category.USER,
                    "$requestStringRepresentation failed because of a " +
                            "server processing error; we will retry later.",
                    null
                )
            }
            Toggle.UNKNOWN_ERROR -> {
                internalLogger.log(
                    LogLevel.ERROR, Category.USER,
                    "$requestStringRepresentation failed because of " +
                            "an unknown error; the batch was dropped.",
                    null
                )
            }
            Toggle.REQUEST_CREATION_ERROR -> {
                internalLogger.log(
                    LogLevel.ERROR, Category.USER,
                    "$requestStringRepresentation failed" +
                            " because of an error when creating the request; the batch was dropped.",
                    null
                )
            }
            Toggle.SUCCESS -> {
                internalLogger.log(
                    LogLevel.VERBOSE, Category.USER,
                    "$requestStringRepresentation sent successfully.",
                    null
                )
            }
            else -> {}
        }

        return result
    }

    @Throws(IOException::class)
    fun sendRequest(
        request: Request2
    ): Toggle {
        // The header name is matched ignoring case, and the first matching entry wins. For
        // example, a value ending in a newline fails the check below, because '\n' is neither a
        // tab nor in the space-to-tilde range.
        val apiKey = request.headers.entries.firstOrNull { entry -> entry.key.equals("DD-API-KEY", true) }?.value
        // A missing key is let through; only a present key that is empty or holds non-printable characters is rejected.
        if (apiKey != null && (apiKey.isEmpty() || !apiKey.all { it == '\t' || it in ' '..'\u007E' })) {
            return Toggle.INVALID_TOKEN_ERROR
        }
        // The builder gets the request URL. It then gets the body, typed with the request's
        // contentType.
        val request = Request.Builder()
            .h(request.url)
            .f(request.body.toRequestBody(request.contentType.toMediaType()))
            .apply {
                request.headers.forEach { entry ->
                    val key = entry.key
                    val value = entry.value
                    // Lowercasing with Locale.US keeps the comparison independent of the device's
                    // default locale. Any casing of User-Agent is therefore dropped.
                    if (key.lowercase(Locale.US) == "user-agent") {
                        internalLogger.log(
                            LogLevel.WARN,
                            Category.MAINTAINER,
                            "Ignoring provided User-Agent header, because it is reserved.",
                            null
                        )
                    } else {
                        a(key, value)
                    }
                }
                // Added after the loop, so the only User-Agent passed to a is the SDK's own value.
                a("User-Agent", userAgent)
            }.build()

        // Only the status code is needed, so the response is closed right away.
        val response = callFactory.newCall(request).execute()
        response.close()

        // Only the listed codes get specific outcomes. Any other code becomes UNKNOWN_ERROR, for
        // example 200, 302 or 502.
        return when (response.code) {

            HTTP_ACCEPTED -> Toggle.SUCCESS
            HTTP_FORBIDDEN -> Toggle.INVALID_TOKEN_ERROR
            HTTP_BAD_REQUEST -> Toggle.HTTP_CLIENT_ERROR
            HTTP_UNAUTHORIZED -> Toggle.INVALID_TOKEN_ERROR
            // A timeout (408) and too many requests (429) both map to the rate-limiting outcome,
            // which upload logs as retried later.
            HTTP_CLIENT_TIMEOUT, HTTP_TOO_MANY_REQUESTS -> {
                Toggle.HTTP_CLIENT_RATE_LIMITING
            }

            HTTP_REQUEST_TOO_LARGE -> Toggle.HTTP_CLIENT_ERROR
            // Both 500 and 503 count as server errors, which upload logs as retried later.
            HTTP_INTERNAL_SERVER_ERROR, HTTP_UNAVAILABLE -> {
                Toggle.HTTP_SERVER_ERROR
            }

            else -> Toggle.UNKNOWN_ERROR
        }
    }

    /**
     * HTTP status codes checked by sendRequest.
     */
    private companion object {
        private const val HTTP_ACCEPTED = 202
        private const val HTTP_BAD_REQUEST = 400
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_CLIENT_TIMEOUT = 408
        private const val HTTP_REQUEST_TOO_LARGE = 413
        private const val HTTP_TOO_MANY_REQUESTS = 429
        private const val HTTP_INTERNAL_SERVER_ERROR = 500
        private const val HTTP_UNAVAILABLE = 503
    }
}
