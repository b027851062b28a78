/*
 * Carries a precheck map request: zone id, a coordinate with zoom level, one layer name, the
 * user's GPS position and guest status.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.backend.apicall.ApiEdgeGpsPosition

@Keep
data class ApiPrecheckMapRequest(
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("zoom_level") val zoomLevel: Double,
    @SerializedName("layer") val layer: String,
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition,
    @SerializedName("is_guest") val isGuest: Boolean
)
