/*
 * Top-level receipt detail for Moshi: a title text run plus lists of sections and actions, each of
 * which may be absent.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptDetailLayoutResponse(
  @Json(name = "title") val title: List<TextLayoutResponse>?,
  @Json(name = "sections") val sections: List<ReceiptSectionResponse>?,
  @Json(name = "actions") val actions: List<ReceiptActionResponse>?,
)
