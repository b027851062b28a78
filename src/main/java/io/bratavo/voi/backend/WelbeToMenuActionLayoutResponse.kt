/*
 * Holds one menu action read from JSON: type and title must be present, while id, subTitle, icon
 * and disabled may each be null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToMenuActionLayoutResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "subTitle") val subTitle: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "disabled") val disabled: Boolean?,
)
