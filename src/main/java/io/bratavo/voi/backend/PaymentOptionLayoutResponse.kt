/*
 * Holds one payment option's display data read from JSON: type, icon and text are required, while
 * every other field may be absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOptionLayoutResponse(
    @Json(name = "type") val type: String,
    @Json(name = "icon") val icon: String,
    @Json(name = "iconData") val iconData: String?,
    @Json(name = "text") val text: String,
    @Json(name = "subText") val subText: String?,
    @Json(name = "disclaimer") val disclaimer: String?,
    @Json(name = "badge") val badge: PaymentOptionBadgeLayoutResponse?,
    @Json(name = "disabled") val disabled: Boolean?
)
