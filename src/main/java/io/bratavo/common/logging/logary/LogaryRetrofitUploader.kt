/*
 * Sends each record with its own request through a Retrofit service built once at construction,
 * using an HTTPS base URL for the given host and the supplied OkHttp interceptor when one is
 * given. Each upload runs on the given coroutine context, and any exception is wrapped together
 * with its record and handed to every error logger instead of being rethrown.
 */
package io.bratavo.common.logging.logary

import androidx.annotation.Keep
import api.LogaryApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import logger.ErrorLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Uploads each Logary record with a separate request. Upload failures are not thrown
 * but reported to the given error loggers.
 */
class LogaryRetrofitUploader(
    host: String,
    interceptor: Interceptor?,
    private val callbacks: List<ErrorLogger>,
    private val dispatcher: CoroutineContext
) : Logary.Uploader {
    private val service: LogaryApi

    init {
        service = Retrofit.Builder().apply {
            baseUrl("https://$host")
            addConverterFactory(ew.a_2.c())
            client(
                OkHttpClient.Builder().apply {
                    interceptor?.let { d.add(it) }
                }.build()
            )
            addCallAdapterFactory(zl.b_2())
        }.build().create(LogaryApi::class.java)
    }

    override suspend fun upload(record: Logary.Uploader.ApiLogaryRecord) {
        try {
            withContext(dispatcher) {
                service.postRecord(record)
            }
        } catch (e: Exception) {
            // With an empty callbacks list, a failed upload leaves no trace.
            callbacks.forEach {
                it.logError(
                    WeirdLogaryUploadException(record, e)
                )
            }
        }
    }

    /**
     * Carries the failed record next to its cause, so loggers can report which record failed.
     */
    @Keep
    data class WeirdLogaryUploadException(
        val logaryRecord: Logary.Uploader.ApiLogaryRecord,
        val _cause: Exception
    ) : Exception("Exception during Logary upload for record: $logaryRecord", _cause)
}
