/*
 * Holds a stack status: one required list of text entries from JSON.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToStackStatusLayoutResponse(
  @Json(name = "text")
  val text: List<TextLayoutResponse>,
)
