/*
 * Sends an error report for an inquiry. The logger builds the JSON text, Moshi wraps it as an
 * ErrorLog JSON value, and the network service posts it with the report type.
 */
package app.inquiry.di

import app.provider3.BaseFeature
import app.provider3.ErrorSource
import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.internal.ErrorLog
import com.jalrador.sdk2.inquiry.internal.network.ErrorRequest
import com.jalrador.sdk2.inquiry.internal.network.ErrorRequest.InternalErrorReportType
import inquiry.providers.InquiryNetworkService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope

class ErrorLogReporter(
    private val inquiryService: InquiryNetworkService,
    private val moshi: Moshi,
    private val logger: BaseFeature,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun reportError(
        inquiryId: String,
        message: String,
        type: InternalErrorReportType,
        source: ErrorSource,
    ) {
        // A null report from the logger ends the call without any request.
        val jsonErrorReport = logger.getJsonError(message, source) ?: return
        // Nothing is sent for a blank report.
        if (jsonErrorReport.isBlank()) return
        // The adapter turns the ErrorLog into a JSON value tree rather than a string, so the
        // request embeds it as structured JSON.
        val jsonValue = moshi.adapter<ErrorLog>(ErrorLog::class.java, Util.NO_ANNOTATIONS, null)
            .toJsonValue(ErrorLog(jsonErrorReport))
        // This suspends until the service call returns, inside the caller's coroutine.
        inquiryService.sendErrorLog(
            inquiryId,
            ErrorRequest(type, jsonValue)
        )
    }
}
