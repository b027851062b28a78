/*
 * Moshi-mapped receipt section with an optional text-layout name and optional list of rows.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptSectionResponse(
  @Json(name = "name")
  val name: List<TextLayoutResponse>?,
  @Json(name = "rows")
  val rows: List<ReceiptRowResponse>?
)
