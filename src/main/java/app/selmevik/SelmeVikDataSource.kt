/*
 * Requests a URL and turns the JSON reply into a PrimerResponse of
 * ClientSessionInstructionResponse. execute checks the URL and builds one request with headers
 * from a(apiVersionProvider.invoke()). It then loops: each pass enqueues a fresh call through
 * FirebasePerfOkHttpClient, suspends on OkHttpContinuationCallback, and repeats while d(...)
 * returns true. After the loop, a(rawResponse) decides whether to throw. Otherwise the body is
 * parsed and fed to a deserializer read by reflection from the static field b of
 * ClientSessionInstructionResponse.
 */
package app.selmevik

import app.interop.MiscHelpers
import app.primer.di.ApiVersionFunctionB
import app.session.data.ClientSessionInstructionResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.primer.android.core.data.datasource.BaseSuspendDataSource
import io.primer.android.core.data.datasource.a
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.extensions.a
import io.primer.android.core.data.network.retry.RetryConfig
import io.primer.android.core.data.network.retry.a
import io.primer.android.core.data.network.retry.c
import io.primer.android.core.data.network.retry.d
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response
import java.io.IOException

class SelmeVikDataSource(
    private val client: PrimerHttpClient,
    private val apiVersionProvider: ApiVersionFunctionB,
) : BaseSuspendDataSource<PrimerResponse<ClientSessionInstructionResponse>, String> {

    override suspend fun execute(url: String): PrimerResponse<ClientSessionInstructionResponse> {
        val defaultHeaders = a(apiVersionProvider.invoke())
        val retryConfig = RetryConfig(true)
        // A malformed URL throws InvalidUrlException before any request is built or sent.
        if (url.toHttpUrlOrNull() == null) throw InvalidUrlException(url)

        val request = MiscHelpers.newRequestBuilder(url).headers(defaultHeaders.toHeaders()).c().build()

        var rawResponse: Response
        while (true) {
            rawResponse = try {
                // A new Call is made on every pass because an OkHttp Call can be executed only
                // once.
                val call = client.a.a(request)
                suspendCancellableCoroutine<Response> { continuation ->
                    val callback = OkHttpContinuationCallback(continuation, call)
                    FirebasePerfOkHttpClient.enqueue(call, callback)
                    // On coroutine cancellation, callback.invoke cancels the in-flight call and
                    // swallows any error from doing so.
                    continuation.invokeOnCancellation(callback)
                }
            } catch (e: IOException) {
                // Without retries the IOException propagates; otherwise the value of
                // c(request.url.i) becomes rawResponse and is judged by d like any response.
                if (!retryConfig.a) throw e
                c(request.url.i)
            }
            if (!d(rawResponse, retryConfig, client.b, client.c)) break
        }

        if (retryConfig.a) {
            if (a(rawResponse)) {
                val retries = retryConfig.b
                val maxRetries = retryConfig.c
                // Status code 1001 marks a network error
                val reason = if (retries == maxRetries) {
                    "Reached maximum retries ($maxRetries)."
                } else if (rawResponse.code == 1001) {
                    "Network error."
                } else if (rawResponse.code in a) {
                    "Server error: ${rawResponse.code}."
                } else {
                    ""
                }
                // For example "Failed after 2 retries.\nServer error: 503." when 503 is in a; an
                // unmatched code leaves the reason empty.
                val message = "Failed after $retries retries.\n$reason"
                client.d(message)
                // Code 1001 becomes a plain IOException; any other code becomes HttpException
                // carrying APIError.a(rawResponse).
                throw if (rawResponse.code == 1001) {
                    IOException(message)
                } else {
                    HttpException(rawResponse.code, APIError.a(rawResponse))
                }
            }
            val retries = retryConfig.b
            if (retries > 0) {
                client.e("Request succeeded after $retries retries. Status code: ${rawResponse.code}")
            }
        } else if (a(rawResponse)) {
            throw HttpException(rawResponse.code, APIError.a(rawResponse))
        }

        try {
            val apiResponse = rawResponse.body
            val headers = rawResponse.headers.f()
            // The body is read once as a string, and a null body counts as "{}".
            return when (val json = JSONDataUtils.a(apiResponse?.string() ?: "{}")) {
                is JSONDataUtils.JSONData.JSONObjectData -> {
                    apiResponse?.close()
                    // The deserializer is read from a static field of the response class
                    val declaredField = ClientSessionInstructionResponse::class.java.getDeclaredField("b")
                    // This guards the unchecked cast below; a mismatched field type throws
                    // IllegalStateException, which the outer catch wraps.
                    check(declaredField.type == JSONObjectDeserializer::class.java) {
                        "Deserializer is not of the type JSONObjectDeserializer"
                    }
                    @Suppress("UNCHECKED_CAST")
                    val deserializer =
                        declaredField.get(null) as JSONObjectDeserializer<ClientSessionInstructionResponse>
                    PrimerResponse(
                        rawResponse.code,
                        deserializer.a(json.a),
                        headers
                    )
                }
                is JSONDataUtils.JSONData.JSONArrayData -> {
                    apiResponse?.close()
                    val declaredField = ClientSessionInstructionResponse::class.java.getDeclaredField("b")
                    // Both branches read the same field b, so for this class only one JSON shape
                    // can pass its check.
                    check(declaredField.type == JSONArrayDeserializer::class.java) {
                        "Deserializer is not of the type JSONArrayDeserializer"
                    }
                    @Suppress("UNCHECKED_CAST")
                    val deserializer =
                        declaredField.get(null) as JSONArrayDeserializer<ClientSessionInstructionResponse>
                    PrimerResponse(
                        rawResponse.code,
                        deserializer.a(json.a),
                        headers
                    )
                }
            }
        } catch (e: Exception) {
            // Every failure in reading, parsing or deserializing, failed checks included, surfaces
            // as JsonDecodingException.
            throw JsonDecodingException(e)
        }
    }
}
