/*
 * A payment methods page: a required title and options list, plus an optional fold section and an
 * optional badge analytics event.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodsPageLayoutResponse(
    @Json(name = "title") val title: String,
    @Json(name = "options") val options: List<PaymentOptionLayoutResponse>,
    @Json(name = "fold") val fold: PaymentMethodsFoldLayoutResponse?,
    @Json(name = "badgeShownAnalyticsEvent") val badgeShownAnalyticsEvent: AnalyticsEventResponse?
)
