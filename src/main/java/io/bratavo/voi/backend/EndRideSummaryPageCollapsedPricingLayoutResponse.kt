/*
 * Holds the collapsed pricing layout: two optional titles and a required collapsed flag, read and
 * written by its JSON adapter.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRideSummaryPageCollapsedPricingLayoutResponse(
    @Json(name = "collapsedTitle") val collapsedTitle: String?,
    @Json(name = "expandedTitle") val expandedTitle: String?,
    @Json(name = "collapsed") val collapsed: Boolean,
)
