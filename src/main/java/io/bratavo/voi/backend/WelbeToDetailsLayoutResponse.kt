/*
 * Holds an expandable details block: a required toggle label, plus an optional opened flag, bullet
 * list and disclaimer text.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToDetailsLayoutResponse(
  @Json(name = "toggleDetailsCallToAction") val toggleDetailsCallToAction: String,
  @Json(name = "opened") val opened: Boolean?,
  @Json(name = "bullets") val bullets: List<BulletLayoutResponse>?,
  @Json(name = "disclaimer") val disclaimer: List<TextLayoutResponse>?
)
