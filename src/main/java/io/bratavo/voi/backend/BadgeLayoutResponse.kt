/*
 * Badge layout model with required style and text strings, annotated for both Moshi and Gson under
 * the same JSON keys.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeLayoutResponse(
  @Json(name = "style")
  @SerializedName(value = "style")
 val style: String,
  @Json(name = "text")
  @SerializedName(value = "text")
 val text: String
)
