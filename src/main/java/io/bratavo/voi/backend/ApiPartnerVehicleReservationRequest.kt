package io.bratavo.voi.backend

import app.backend.apicall.ApiEdgeGpsPosition
import com.google.gson.annotations.SerializedName

/** Reserves a partner operator's vehicle, named by the number on it, in a zone. */
data class ApiPartnerVehicleReservationRequest(
    @SerializedName("zone_id") val zoneId: String,
    @SerializedName("operator_provider_id") val operatorProviderId: String,
    @SerializedName("vehicle_number") val vehicleNumber: String,
    @SerializedName("user_position") val userPosition: ApiEdgeGpsPosition,
)
