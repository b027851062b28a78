/*
 * Optional badge, icon, styled icon and text list for one bullet. Keys are named for Moshi with
 * @Json and for Gson on the backing field.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulletLayoutResponse(
    @Json(name = "badge") @field:SerializedName("badge") val badge: BadgeLayoutResponse?,
    @Json(name = "icon") @field:SerializedName("icon") val icon: String?,
    @Json(name = "styledIcon") @field:SerializedName("styledIcon") val styledIcon: IconWithStyleLayoutResponse?,
    @Json(name = "text") @field:SerializedName("text") val text: List<TextLayoutResponse>?
)
