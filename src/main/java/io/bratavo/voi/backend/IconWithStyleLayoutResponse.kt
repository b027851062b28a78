/*
 * Holds three optional strings, icon, style and color, whose annotations give Gson and Moshi the
 * same JSON keys, so any of them may be absent.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconWithStyleLayoutResponse(
    @SerializedName("icon")
    @Json(
        name = "icon"
    )
    val icon: String?,
    @SerializedName("style")
    @Json(
        name = "style"
    )
    val style: String?,
    @SerializedName("color")
    @Json(
        name = "color"
    )
    val color: String?
)
