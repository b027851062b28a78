/*
 * Fetches a URL with OkHttp and suspends until the callback resumes the coroutine with a Result. A
 * response whose Content-Type contains "pdf" has its body read, Base64-encoded and wrapped in a
 * JavaScript snippet that assigns it and calls loadPDF. Any other response is closed and reported
 * as UrlSuccess. Network failures and a null body become a failed Result.
 */
package com.ixsafen.hosted.web.module.externallink

import android.util.Base64
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class HostedWebModuleExternalLinkRepositoryImpl(
    private val okHttpClient: OkHttpClient
) : HostedWebModuleExternalLinkRepository {

    override suspend fun fetchExternalLink(url: URL): Result<HostedWebModuleExternalLinkResult> =
        suspendCancellableCoroutine { continuation ->
            val request = Request.Builder()
                .url(url)
                .build()

            FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    continuation.resume(Result.failure(IOException("Failed to retrieve PDF bytes")))
                }

                override fun onResponse(call: Call, response: Response) {
                    val contentType = response.header("Content-Type")

                    // The check is a plain substring test, so "application/pdf" or any other type
                    // containing "pdf" matches. A missing header counts as empty and falls through
                    // to UrlSuccess.
                    if (contentType.orEmpty().contains("pdf")) {
                        val pdf = response.body?.bytes()

                        if (pdf != null) {
                            // NO_WRAP keeps the encoding on one line, so it fits inside the
                            // single-quoted JavaScript string literal.
                            val base64Pdf = Base64.encodeToString(pdf, Base64.NO_WRAP)

                            val pdfJsFunctionCall = "var pdfBase64 = '" + base64Pdf + "';loadPDF('cors');"

                            continuation.resume(Result.success(PdfSuccess(pdfJsFunctionCall)))
                        } else {
                            continuation.resume(Result.failure(IOException("Failed to retrieve PDF bytes")))
                        }
                    } else {
                        // The body is never read on this path, so the response is closed
                        // explicitly before resuming.
                        response.close()
                        continuation.resume(Result.success(UrlSuccess))
                    }
                }
            })

            // Cancels every queued and running call of the client's dispatcher
            continuation.invokeOnCancellation {
                okHttpClient.dispatcher.cancelAll()
            }
        }
}
