/*
 * Text block from the backend: a required content string plus an optional styles list and color,
 * with Gson and Moshi annotations naming the same JSON keys.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextLayoutResponse(
    @SerializedName("content") @Json(name = "content") val content: String,
    @SerializedName("styles") @Json(name = "styles") val styles: List<String>?,
    @SerializedName("color") @Json(name = "color") val color: String?
)
