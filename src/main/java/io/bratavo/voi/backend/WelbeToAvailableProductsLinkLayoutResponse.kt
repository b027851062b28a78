/*
 * Holds a link block read from JSON: a styled title, a styled body, and a plain call-to-action
 * string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToAvailableProductsLinkLayoutResponse(
  @Json(name = "title") val title: List<TextLayoutResponse>,
  @Json(name = "body") val body: List<TextLayoutResponse>,
  @Json(name = "callToAction") val callToAction: String
)
