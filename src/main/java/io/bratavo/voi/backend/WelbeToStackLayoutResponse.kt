/*
 * Holds a stack layout read from JSON. title, status and items are required, while style and menu
 * may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToStackLayoutResponse(
  @Json(name = "title")
  val title: String,
  @Json(name = "status")
  val status: WelbeToStackStatusLayoutResponse,
  @Json(name = "style")
  val style: String?,
  @Json(name = "items")
  val items: List<WelbeToStackItemLayoutResponse>,
  @Json(name = "menu")
  val menu: WelbeToMenuLayoutResponse?,
)
