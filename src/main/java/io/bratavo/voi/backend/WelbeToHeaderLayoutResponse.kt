package io.bratavo.voi.backend

import moshi.Json
import moshi.JsonClass

/**
 * A single required title; the adapter rejects null or missing.
 */
@JsonClass(generateAdapter = true)
data class WelbeToHeaderLayoutResponse(
  @Json(name = "title") val title: String
)
