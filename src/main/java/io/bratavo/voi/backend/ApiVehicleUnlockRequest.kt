package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import com.google.gson.annotations.SerializedName

/**
 * Unlocks the booked vehicle to start a ride: where the rider is, whether a microlease runs, and
 * the one vehicle type the map shows (null when it shows several).
 */
data class ApiVehicleUnlockRequest(
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition,
    @SerializedName("microlease_active") val microleaseActive: Boolean,
    @SerializedName("vehicle_type") val vehicleType: String?,
)
