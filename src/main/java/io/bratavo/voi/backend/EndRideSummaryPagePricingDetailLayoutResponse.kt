/*
 * Holds the pricing block of the end-ride summary page; all four fields are nullable, so any key
 * may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRideSummaryPagePricingDetailLayoutResponse(
    @Json(name = "paymentMethodIcon")
    val paymentMethodIcon: String?,
    @Json(name = "price")
    val price: String?,
    @Json(name = "priceBadges")
    val priceBadges: List<BadgeLayoutResponse>?,
    @Json(name = "strikethroughPrice")
    val strikethroughPrice: String?
)
