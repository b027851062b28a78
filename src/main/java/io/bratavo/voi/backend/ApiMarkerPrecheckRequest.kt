package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import com.google.gson.annotations.SerializedName

/**
 * Prechecks the vehicle the rider tapped on the map: the point and zoom of the tap, the map layer
 * it was on, where the rider is, whether the rider already rides (the vehicle is then a guest's),
 * and the payment token when one was chosen.
 */
data class ApiMarkerPrecheckRequest(
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("zoom_level") val zoomLevel: Double,
    @SerializedName("layer") val layerName: String,
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition,
    @SerializedName("is_guest") val isGuest: Boolean,
    @SerializedName("payment_token") val paymentToken: String?,
)
