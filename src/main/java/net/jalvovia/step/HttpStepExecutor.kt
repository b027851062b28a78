/*
 * Runs one HTTP request described by a JSON-encoded NetworkRequest2 and returns the parsed
 * response, re-encoded as JSON, inside a successful AnalyticsResult under the caller's key. fetch
 * decodes the request, builds an OkHttp Request from its URL, query parameters, headers and JSON
 * body, then sends it through a suspending callback bridge, repeating while the retry check asks
 * for another attempt. After the loop, responses for which response.a() holds become exceptions;
 * otherwise the body is parsed as a JSON object or array with a deserializer taken by reflection.
 * The result is wrapped in EncodedResponse and serialized; every failure except cancellation is
 * returned as Result.failure.
 */
package net.jalvovia.step

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import component.results.ComponentResultFetcher
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.extensions.a
import io.primer.android.core.data.network.retry.RetryConfig
import io.primer.android.core.data.network.retry.a
import io.primer.android.core.data.network.retry.b
import io.primer.android.core.data.network.retry.c
import io.primer.android.core.data.network.retry.d
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.core.data.serialization.json.extensions.f
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import network.EncodedResponse
import network.HttpMethod
import network.NetworkRequest2
import network.ResponsePayload
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import analytics.AnalyticsResult
import analytics.AnalyticsStatus
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds

/**
 * Keeps no state between calls, so each fetch builds its own client, request and RetryConfig.
 */
internal class HttpStepExecutor(
    private val client: PrimerHttpClient
) : ComponentResultFetcher {

    /**
     * The key is only echoed into the result; the json must decode to a NetworkRequest2, or the
     * decoding error comes back as Result.failure.
     */
    override suspend fun fetch(key: String, json: String): Result<AnalyticsResult> =
        try {
            val networkRequest = NetworkRequest2.deserializer.a(JSONObject(json))

            // A timeout of 5000 becomes 5000 ms and is passed to client.f, whose result sends the
            // request; a null timeout keeps the injected client.
            val fetchClient = networkRequest.timeout?.toInt()?.milliseconds?.let { client.f(it) }
                ?: client

            // toHttpUrlOrNull returns null for text that is not an http or https URL, so
            // requireNotNull throws IllegalArgumentException, which the outer catch turns into
            // Result.failure.
            val url =
                requireNotNull(
                    networkRequest.url.toHttpUrlOrNull()?.newBuilder(),
                ) { "Invalid URL: ${networkRequest.url}" }

            // addQueryParameter appends and encodes, so a name already present in the URL is added
            // a second time rather than replaced.
            networkRequest.queryParameters?.forEach { (k, v) ->
                url.addQueryParameter(k, v)
            }

            // Missing headers give an empty set; OkHttp's toHeaders throws on names or values with
            // characters it does not accept.
            val headers = networkRequest.headers?.let { h ->
                h.toHeaders()
            } ?: Headers.Builder().build()

            // The body text is reparsed as a JSONObject, so it must hold a JSON object; an array
            // or malformed text fails the whole fetch.
            val body = networkRequest.body?.let { body ->
                JSONObject(body).toString().toRequestBody(
                    contentType = "application/json".toMediaType(),
                )
            }

            // OkHttp's method() rejects a body on GET, which is why it is dropped there, and
            // throws for POST, PUT or PATCH with a null body.
            val request =
                Request.Builder()
                    .url(url = url.build())
                    .headers(headers)
                    .method(
                        method = networkRequest.method.name,
                        body = if (networkRequest.method == HttpMethod.GET) null else body,
                    )
                    .build()

            val config = RetryConfig(false)

            // Sends the request again for as long as the retry mechanism asks for another attempt.
            var response: Response
            // Each pass stores the attempt's Response, and d decides from it, the config and two
            // values from the client whether to go round again.
            do {
                response =
                    try {
                        // A fresh Call is made every pass because an OkHttp Call can be executed
                        // only once.
                        val call = fetchClient.c().a(request)
                        suspendCancellableCoroutine<Response> { continuation ->
                            val callback = CancellableCallback(continuation, call)
                            FirebasePerfOkHttpClient.enqueue(call, callback)
                            // Registering the callback as the cancellation handler makes a
                            // cancelled coroutine cancel the in-flight call.
                            continuation.invokeOnCancellation(callback)
                        }
                    } catch (e: IOException) {
                        // When config.a is false, the IOException leaves the loop and ends as
                        // Result.failure; otherwise c supplies the Response used for this attempt.
                        if (!config.a) {
                            throw e
                        }
                        c(request.url.toString())
                    }
            } while (d(response, config, fetchClient.a(), fetchClient.b()))

            // With config.a set, a final response for which response.a() holds is turned into an
            // exception carrying a message; for example config.b of 3 gives "Failed after 3
            // retries." followed by the reason chosen below.
            if (config.a) {
                if (response.a()) {
                    val retries = config.b
                    val reason =
                        if (b(config)) {
                            "Reached maximum retries (${config.a()})."
                        } else if (response.code == 1001) {
                            "Network error."
                        } else if (response.code in a()) {
                            "Server error: ${response.code}."
                        } else {
                            ""
                        }
                    val message = "Failed after $retries retries.\n$reason"
                    fetchClient.d(message)
                    // Status 1001 is thrown as IOException with the message, any other status as
                    // HttpException built from the response.
                    throw if (response.code == 1001) {
                        IOException(message)
                    } else {
                        HttpException(response.code, APIError.Companion.a(response))
                    }
                }
                val retries = config.b
                // The success note is passed to fetchClient.e only when at least one retry took
                // place.
                if (retries > 0) {
                    fetchClient.e("Request succeeded after $retries retries. Status code: ${response.code}")
                }
            } else if (response.a()) {
                // Without config.a, the HttpException is thrown at once with no retry message.
                throw HttpException(response.code, APIError.Companion.a(response))
            }

            val parsed =
                try {
                    val responseBody = response.body
                    val responseHeaders = response.headers.toMultimap()
                    // The body is read once here; a null body becomes "{}" and so takes the object
                    // branch.
                    val content = responseBody?.string() ?: "{}"

                    // Any exception in this block, including the type checks below, is rethrown as
                    // JsonDecodingException.
                    when (val jsonData = JSONDataUtils.a(content)) {
                        is JSONDataUtils.JSONData.JSONObjectData -> {
                            responseBody?.close()
                            // The payload's deserializer is kept in its static field "b".
                            val field = ResponsePayload::class.java.getDeclaredField("b")
                            // The check guards the unchecked cast that follows.
                            check(field.type == JSONObjectDeserializer::class.java) {
                                "Deserializer is not of the type JSONObjectDeserializer"
                            }
                            val deserializer = field.get(null) as JSONObjectDeserializer<ResponsePayload>
                            PrimerResponse(
                                response.code,
                                deserializer.a(jsonData.a()),
                                responseHeaders,
                            )
                        }
                        is JSONDataUtils.JSONData.JSONArrayData -> {
                            responseBody?.close()
                            val field = ResponsePayload::class.java.getDeclaredField("b")
                            check(field.type == JSONArrayDeserializer::class.java) {
                                "Deserializer is not of the type JSONArrayDeserializer"
                            }
                            val deserializer = field.get(null) as JSONArrayDeserializer<ResponsePayload>
                            PrimerResponse(
                                response.code,
                                deserializer.a(jsonData.a()),
                                responseHeaders,
                            )
                        }
                    }
                } catch (e: Exception) {
                    throw JsonDecodingException(e)
                }

            // The payload's data is reparsed and turned back into a compact JSON string before it
            // is stored.
            val model = EncodedResponse(parsed.b(), JSONObject(parsed.a().data).toString(), parsed.c())
            // The encoded response's serializer is kept in its static field "d".
            val serializerField = EncodedResponse::class.java.getDeclaredField("d")
            check(serializerField.type == JSONObjectSerializer::class.java) {
                "Serializer is not of the type JSONObjectSerializable"
            }
            val serializer = serializerField.get(null) as JSONObjectSerializer<EncodedResponse>
            // The serialized EncodedResponse, converted by f, becomes the success payload.
            Result.success(
                AnalyticsResult(
                    AnalyticsStatus.SUCCESS,
                    key,
                    serializer.a(
                        model
                    ).f()
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the caller instead of being caught by the Throwable
            // branch and returned as a failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /**
     * Resumes [continuation] with the outcome of [call] and cancels the call when the coroutine is cancelled.
     */
    class CancellableCallback(
        private val continuation: CancellableContinuation<Response>,
        private val call: Call,
    ) : Callback, (Throwable?) -> Unit {

        /**
         * Called as the cancellation handler; any exception from cancel is ignored so the handler
         * never throws.
         */
        override fun invoke(cause: Throwable?) {
            try {
                call.cancel()
            } catch (e: Throwable) {
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // A failure caused by cancelling the call is not resumed, since the continuation was
            // already cancelled.
            if (!call.isCanceled()) {
                continuation.resumeWithException(e)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Every HTTP response resumes the coroutine, whatever its status; statuses are judged
            // afterwards by the retry loop and the checks after it.
            continuation.resume(response)
        }
    }
}
