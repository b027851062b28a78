package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import com.google.gson.annotations.SerializedName

/**
 * Checks a vehicle can be ridden: the zone (null when the server finds it from the vehicle), where
 * the rider is, and how the ride is paid ("pass" or "payment_method" with its id; none named: the rider's default).
 */
data class ApiVehiclePrecheckRequest(
    @SerializedName("zone_id") val zoneId: String?,
    @SerializedName("vehicle_id") val vehicleId: String,
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition,
    @SerializedName("payment_type") val paymentType: String?,
    @SerializedName("payment_id") val paymentId: String?,
    @SerializedName("vehicle_type") val vehicleType: String?,
    @SerializedName("apply_pass") val applyPass: Boolean,
    @SerializedName("test_mode") val testMode: Boolean,
)
