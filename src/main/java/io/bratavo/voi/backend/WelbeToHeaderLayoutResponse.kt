/*
 * Holds a header with one required plain-text title.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToHeaderLayoutResponse(
  @Json(name = "title") val title: String
)
