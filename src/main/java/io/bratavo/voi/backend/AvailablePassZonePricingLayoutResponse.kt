/*
 * Immutable JSON model with a required title and a required bullets list, keyed by the same names
 * in JSON.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePassZonePricingLayoutResponse(
  @Json(name = "title")
 val title: String,
  @Json(name = "bullets")
 val bullets: List<BulletLayoutResponse>
)
