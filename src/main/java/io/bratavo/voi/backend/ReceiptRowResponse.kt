/*
 * Moshi-mapped row with an optional type string and leading and trailing lists of text layouts,
 * all nullable.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptRowResponse(
  @Json(name = "type")
  val type: String?,
  @Json(name = "leading")
  val leading: List<TextLayoutResponse>?,
  @Json(name = "trailing")
  val trailing: List<TextLayoutResponse>?
)
