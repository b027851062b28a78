/*
 * Holds the top-level pass page layout: an optional orientation, a title, the pricing section and
 * the list of categories.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePassPageLayoutResponse(
    @Json(name = "orientation")
    val orientation: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "pricing")
    val pricing: AvailablePassPricingLayoutResponse,
    @Json(name = "categories")
    val categories: List<AvailablePassCategoryLayoutResponse>
)
