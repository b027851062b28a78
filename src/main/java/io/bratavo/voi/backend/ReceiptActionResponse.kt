/*
 * Describes one receipt action parsed by Moshi: icon, text and subtext runs, type, optional URL
 * data and an enabled flag, all nullable so absent keys stay null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptActionResponse(
  @Json(name = "icon") val icon: String?,
  @Json(name = "text") val text: List<TextLayoutResponse>?,
  @Json(name = "subtext") val subtext: List<TextLayoutResponse>?,
  @Json(name = "type") val type: String?,
  @Json(name = "data") val data: ReceiptActionData?,
  @Json(name = "enabled") val enabled: Boolean?,
)
