package app.backend.apicall

import com.google.gson.annotations.SerializedName

/** Reserves the vehicle a precheck was made for, at the price it promised. */
data class ApiReserveRentalRequest(
    @SerializedName("vehicle_id")
    val vehicleId: String,
    @SerializedName("price_promise")
    val pricePromise: String,
    @SerializedName("precheck_id")
    val precheckId: String,
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
)
