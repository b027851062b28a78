/*
 * Describes the detail section of the end ride summary: bullets, disclaimer text, an image and
 * nested pricing, polling and collapsed pricing layouts.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key pricing maps to the price property, and every field is nullable, so an empty object
 * decodes.
 */
@JsonClass(generateAdapter = true)
data class EndRideSummaryPageDetailLayoutResponse(
    @Json(name = "bullets") val bullets: List<BulletLayoutResponse>?,
    @Json(name = "disclaimer") val disclaimer: List<TextLayoutResponse>?,
    @Json(name = "image") val image: String?,
    @Json(name = "pricing") val price: EndRideSummaryPagePricingDetailLayoutResponse?,
    @Json(name = "polling") val polling: EndRideSummaryPagePollingResponse?,
    @Json(name = "collapsedPricing") val collapsedPricing: EndRideSummaryPageCollapsedPricingLayoutResponse?,
)
