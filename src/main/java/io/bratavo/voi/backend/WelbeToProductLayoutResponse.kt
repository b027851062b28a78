/*
 * Holds one product layout read from JSON. id, title, bullets and disclaimer must be present and
 * non-null, while subtitle, status and cancellation may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToProductLayoutResponse(
  @Json(name = "id")
  val id: String,
  @Json(name = "title")
  val title: String,
  @Json(name = "subtitle")
  val subtitle: List<TextLayoutResponse>?,
  @Json(name = "status")
  val status: String?,
  @Json(name = "bullets")
  val bullets: List<BulletLayoutResponse>,
  @Json(name = "disclaimer")
  val disclaimer: List<TextLayoutResponse>,
  @Json(name = "cancellation")
  val cancellation: WelbeToProductCancellationLayoutResponse?,
)
