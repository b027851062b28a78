/*
 * Layout data for a placeholder pass page, holding only a required title.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceholderPassPageLayoutResponse(
    @Json(name = "title") val title: String
)
