package io.bratavo.voi.backend

import fi.Json
import fi.JsonClass

/**
 * text is required and non-null; an empty list still parses.
 */
@JsonClass(generateAdapter = true)
data class WelbeToStackStatusLayoutResponse(
  @Json(name = "text")
  val text: List<TextLayoutResponse>,
)
