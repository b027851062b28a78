/*
 * Gson models for a ride-modes page: an optional title and subtitle plus a list of option entries,
 * each with texts, speed, a badge and a state. Every field is nullable, including the list itself.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRideModesPageLayoutResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("options") val options: List<RideModelItemResponse>?
) : ApiModelBase() {
    @Keep
    data class RideModelItemResponse(
        @SerializedName("key") val key: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("speed") val speed: String?,
        @SerializedName("badge") val badge: BadgeLayoutResponse?,
        @SerializedName("state") val state: String?
    )
}
