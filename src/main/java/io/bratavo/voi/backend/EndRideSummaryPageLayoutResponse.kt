package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * End ride summary page layout.
 *
 * @property title Title of the page.
 * @property summary Summary details.
 */
@JsonClass(generateAdapter = true)
data class EndRideSummaryPageLayoutResponse(
    @Json(name = "title") val title: String,
    @Json(name = "summary") val summary: EndRideSummaryPageDetailLayoutResponse?,
)
