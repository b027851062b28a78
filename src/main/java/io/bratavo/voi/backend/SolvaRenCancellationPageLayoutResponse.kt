/*
 * Layout of the cancellation page as received. It has a required title and body, an optional
 * disclaimer, and optional stop-renewal and refund actions, each with its own call-to-action text,
 * toast and analytics event. The JSON keys match the property names.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenCancellationPageLayoutResponse(
    @Json(name = "title")
    val title: String,
    @Json(name = "body")
    val body: List<TextLayoutResponse>,
    @Json(name = "stopRenewalCallToAction")
    val stopRenewalCallToAction: String?,
    @Json(name = "stopRenewalToast")
    val stopRenewalToast: ToastLayoutResponse?,
    @Json(name = "refundCallToAction")
    val refundCallToAction: String?,
    @Json(name = "refundToast")
    val refundToast: ToastLayoutResponse?,
    @Json(name = "disclaimer")
    val disclaimer: List<TextLayoutResponse>?,
    @Json(name = "refundAnalyticsEvent")
    val refundAnalyticsEvent: AnalyticsEventResponse?,
    @Json(name = "stopRenewalAnalyticsEvent")
    val stopRenewalAnalyticsEvent: AnalyticsEventResponse?
)
