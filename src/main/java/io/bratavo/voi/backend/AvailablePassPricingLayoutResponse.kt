/*
 * Holds a pass page's pricing section: a title, styled description texts and zone pricing.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePassPricingLayoutResponse(
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: List<TextLayoutResponse>,
    @Json(name = "zonePricing")
    val zonePricing: AvailablePassZonePricingLayoutResponse
)
