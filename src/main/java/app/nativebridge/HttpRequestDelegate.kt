/*
 * Answers "httpRequest" messages from the native bridge by running the described HTTP call with
 * OkHttp and replying with an "httpResponse" message. handleMessage checks the params and parses
 * the headers and timeout. It then launches an IO coroutine that builds a client and a request for
 * this call, executes it and turns the result into an HttpResponse. The reply is sent from a child
 * coroutine on Main. Check failures and transport failures become an HttpResponse with status
 * "400" and a message. Analytics events are sent only while the weakly held container can still be
 * reached.
 */
package app.nativebridge

import app.analytics2.EventType
import components.ParentComponent
import config.Preconditions
import di.DependencyContainer
import events.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import logging.logError
import messages.NativeMessage
import app.klarna.bridge.NativeFunctionHandler
import natives.NativeFunctionsController
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okhttp3.internal.http.HttpMethod
import payload.HttpRequestPayload
import payload.HttpResponsePayload
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import java.util.AbstractMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

// ---------------------------------------------------------------
// * Handle native http request
// ---------------------------------------------------------------
internal class HttpRequestDelegate(container: ParentComponent) : NativeFunctionHandler, CoroutineScope {

    /**
     * Held through WeakRefDelegate, so this can read as null; event logging is then skipped, but
     * requests are still served.
     */
    private val dependencyContainer: DependencyContainer? by WeakRefDelegate(container)

    private val scopeContext: CoroutineContext = Preconditions.createJob()

    /**
     * Coroutines launched in this scope run on Dispatchers.IO combined with scopeContext unless a
     * launch names another dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + scopeContext

    override fun canHandle(message: NativeMessage): Boolean {
        return message.name == "httpRequest"
    }

    override fun handleMessage(nativeFunctionsController: NativeFunctionsController, message: NativeMessage) {
        // Repeats the canHandle test, so a direct call with any other message name does nothing.
        if (message.name != "httpRequest") return

        // The request event is sent before any checks, so malformed messages are recorded too,
        // with their raw param strings.
        dependencyContainer?.eventDispatcher?.let { eventDispatcher ->
            eventDispatcher.dispatch(LogEvent.toLogEvent(EventType.HTTP_REQUEST).apply {
                payload = HttpRequestPayload(
                    url = message.params[URL_KEY],
                    method = message.params[METHOD_KEY],
                    followRedirects = message.params[FOLLOW_REDIRECTS_KEY],
                    headers = message.params[HEADERS_KEY],
                    timeout = message.params[TIMEOUT_KEY]
                )
            })
        }

        val url = message.params[URL_KEY]
        // The checks run in order (url, method, followRedirects). The first failure sends a 400
        // reply and returns, so no coroutine is launched. A blank url counts as missing.
        if (url.isNullOrBlank()) {
            logError(
                "Missing url field in the httpRequest message params.",
                "Missing url field in the httpRequest message params."
            )
            sendResponse(
                message = message,
                response = errorResponse(400, "Missing url field in the httpRequest message params."),
                nativeFunctionsController = nativeFunctionsController
            )
            return
        }

        val method = message.params[METHOD_KEY]
        if (method.isNullOrBlank()) {
            logError(
                "Missing method field in the httpRequest message params.",
                "Missing method field in the httpRequest message params."
            )
            sendResponse(
                message = message,
                response = errorResponse(400, "Missing method field in the httpRequest message params."),
                nativeFunctionsController = nativeFunctionsController
            )
            return
        }

        val followRedirects = message.params[FOLLOW_REDIRECTS_KEY]
        // Only an absent value is rejected. Any present string passes through toBoolean() later,
        // which gives true only for "true" in any letter case; for example "yes" turns redirects
        // off.
        if (followRedirects == null) {
            logError(
                "Missing followRedirects field in the httpRequest message params.",
                "Missing followRedirects field in the httpRequest message params."
            )
            sendResponse(
                message = message,
                response = errorResponse(400, "Missing followRedirects field in the httpRequest message params."),
                nativeFunctionsController = nativeFunctionsController
            )
            return
        }

        // An absent headers param gives null, so the request carries no custom headers. A value
        // that does not decode as a map of string lists, such as "[1]", rejects the whole request.
        // The return inside let leaves handleMessage.
        val headers = try {
            message.params[HEADERS_KEY]?.let {
                JsonFormats.json.decodeFromString<Map<String, List<String>>?>(it)
            }
        } catch (th: Throwable) {
            "Invalid headers field in the httpRequest message params: ${message.params[HEADERS_KEY]}".let { errorMessage ->
                logError(errorMessage, errorMessage)
                sendResponse(
                    message = message,
                    response = errorResponse(400, errorMessage),
                    nativeFunctionsController = nativeFunctionsController
                )
                return
            }
        }

        val requestBody = message.params[BODY_KEY]

        // The timeout is in seconds. A missing value or one that is not an integer, such as "abc"
        // or "1.5", falls back to 60 instead of rejecting the message.
        val timeout = try {
            message.params[TIMEOUT_KEY]?.toInt() ?: DEFAULT_TIMEOUT
        } catch (th: Throwable) {
            logError(this, "Failed to read timeout field in the httpRequest message params: ${message.params[TIMEOUT_KEY]}")
            DEFAULT_TIMEOUT
        }

        // handleMessage returns before the HTTP call finishes; the reply arrives later from this
        // coroutine.
        launch(Dispatchers.IO) {
            val httpRequest = HttpRequest(
                url = url,
                method = method,
                body = requestBody,
                headers = headers,
                followRedirects = followRedirects.toBoolean(),
                timeout = timeout
            )

            // performHttpRequest blocks on execute(), so it is kept on the IO dispatcher.
            val httpResponse = withContext(Dispatchers.IO) {
                performHttpRequest(httpRequest)
            }

            // The reply is sent on the Main dispatcher, as a child of the IO coroutine.
            launch(Dispatchers.Main) {
                sendResponse(
                    message = message,
                    response = httpResponse,
                    nativeFunctionsController = nativeFunctionsController
                )
            }
        }
    }

    /**
     * Builds the reply params. status and headers are always present, while body and message are
     * added only when non-null. If encoding the headers throws, "{}" is sent instead.
     */
    private fun sendResponse(
        message: NativeMessage,
        response: HttpResponse,
        nativeFunctionsController: NativeFunctionsController
    ) {
       val responseParams = mutableMapOf<String, String>(
            "status" to response.status,
            "headers" to (try {
                JsonFormats.json.encodeToString<Map<String, List<String>>>(response.headers)
            } catch (th: Throwable) {
                logError(JsonFormats, "Failed to serialize object to string: ${th.message}")
                null
            }
                ?: JsonFormats.json.encodeToString<Map<String, List<String>>>(emptyMap())
            )
        )
        response.body?.let { responseParams["body"] = it }
        response.message?.let { responseParams["message"] = it }

        // Reusing the request's id and headers lets the native side match this reply to its
        // request.
        nativeFunctionsController.sendToNative(
            NativeMessage(
                name = "httpResponse",
                type = "Native",
                id = message.id,
                headers = message.headers,
                params = responseParams,
                event = null,
            )
        )

        // The response event carries status, headers and message, but not the body.
        dependencyContainer?.eventDispatcher?.let { eventDispatcher ->
            eventDispatcher.dispatch(LogEvent.toLogEvent(EventType.HTTP_RESPONSE).apply {
                payload = HttpResponsePayload(
                    status = responseParams["status"],
                    headers = responseParams["headers"],
                    message = responseParams["message"]
                )
            })
        }
    }

    /**
     * Request inputs after the checks in handleMessage; timeout is in seconds.
     */
    data class HttpRequest(
        val url: String,
        val method: String,
        val body: String?,
        val headers: Map<String, List<String>>?,
        val followRedirects: Boolean,
        val timeout: Int
    )

    /**
     * Status is kept as a string. Headers map each name to all its values in the order they
     * arrived.
     */
    data class HttpResponse(
        val status: String,
        val headers: AbstractMap<String, List<String>>,
        val body: String?,
        val message: String?
    )

    /**
     * Always returns a value instead of throwing. The inner catch covers building the client,
     * building the request and executing the call. The finally closes the response. The outer
     * catch turns anything that escapes the inner block, such as a throw from its logging, into a
     * 400 as well.
     */
    private fun performHttpRequest(request: HttpRequest): HttpResponse {
        try {
            var httpResponse: Response? = null
            try {
                val client = buildOkHttpClient(request)
                val httpRequest = buildRequest(request)
                httpResponse = client.newCall(httpRequest).execute()
                // buildResponse reads the body fully before the finally block closes the response,
                // so this order must be kept.
                return buildResponse(httpResponse)
            } catch (th: Throwable) {
                logError(this, "Failed to send http request: ${th.message}")
                return errorResponse(400, "Failed to send http request: ${th.message}")
            } finally {
                httpResponse?.closeQuietly()
            }
        } catch (th2: Throwable) {
            return errorResponse(400, "Unknown error while preparing for httpRequest: ${th2.message}")
        }
    }

    private fun buildResponse(httpResponse: Response): HttpResponse {
        val responseStatus = httpResponse.code.toString()
        val responseHeaders: LinkedHashMap<String, List<String>> = LinkedHashMap()
        // Repeated header names are merged. For example, two Set-Cookie lines "a" and "b" become
        // Set-Cookie -> ["a", "b"]. The name is used exactly as OkHttp reports it.
        httpResponse.headers.forEach { pair ->
            val headerName: String = pair.component1()
            var headerValue: List<String> = responseHeaders[headerName]?.plus(pair.component2()) ?: listOf(pair.component2())
            responseHeaders[headerName] = headerValue
        }
        // A failure while reading the body returns a 400 and drops the status and headers already
        // read.
        val responseBody: String? = try {
            httpResponse.body?.string()
        } catch (th: Throwable) {
            logError(this, "Failed to read http response body: ${th.message}")
            return errorResponse(400, "Failed to read http response body: ${th.message}")
        }
        return HttpResponse(
            status = responseStatus,
            headers = responseHeaders,
            body = responseBody,
            message = null
        )
    }

    private fun buildOkHttpClient(request: HttpRequest): OkHttpClient {

        val builder = OkHttpClient.Builder()

        // The same flag governs plain redirects and redirects that switch between http and https.
        builder.followRedirects(request.followRedirects)
        builder.followSslRedirects(request.followRedirects)

        // Only the connect phase uses the given timeout; read and write timeouts keep the
        // builder's defaults.
        builder.connectTimeout(request.timeout.toLong(), TimeUnit.SECONDS)
        return builder.build()
    }

    private fun buildRequest(request: HttpRequest): Request {

        val requestBuilder = Request.Builder()

        requestBuilder.url(request.url)

        // A body is attached when a non-blank body was given or the method requires one. For
        // example, POST without a body sends an empty body, while GET with a blank body sends
        // none. No media type is set.
        val requestBody: RequestBody? = if (!request.body.isNullOrBlank() || HttpMethod.requiresRequestBody(request.method.uppercase(Locale.ENGLISH))) {
            RequestBody.create(null, request.body ?: "")
        } else {
            null
        }
        // Upper-casing with Locale.ENGLISH turns "post" into "POST" whatever the device locale is.
        requestBuilder.method(method = request.method.uppercase(Locale.ENGLISH), body = requestBody)

        request.headers?.let { headers ->
            val builder = Headers.Builder().apply {
                // Each value is added as its own header line, so a list of two values produces two
                // lines with the same name.
                headers.forEach { header ->
                    header.value.forEach { value ->
                        add(name = header.key, value = value)
                    }
                }
            }.build()

            requestBuilder.headers(builder)
        }

        return requestBuilder.build()
    }

    /**
     * Param names read from the incoming message, and shared defaults.
     */
    private companion object {

        private const val URL_KEY = "url"
        private const val METHOD_KEY = "method"
        private const val FOLLOW_REDIRECTS_KEY = "followRedirects"
        private const val HEADERS_KEY = "headers"
        private const val TIMEOUT_KEY = "timeout"
        private const val BODY_KEY = "body"
        /**
         * In seconds; used when the timeout param is absent or not an integer.
         */
        private const val DEFAULT_TIMEOUT = 60

        /**
         * Builds a failure reply with the given status, empty headers, no body and the message.
         */
        private fun errorResponse(status: Int, message: String?): HttpResponse = HttpResponse(
            status = status.toString(),
            headers = LinkedHashMap(),
            body = null,
            message = message
        )

    }

}
