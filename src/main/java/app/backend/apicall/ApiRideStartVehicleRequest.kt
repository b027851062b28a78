/*
 * Request body for starting a ride, serialized by Gson under the snake_case keys shown.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * The vehicle id, price promise and user position must be present; every other field is nullable
 * and may be sent as null.
 */
data class ApiRideStartVehicleRequest(
    @SerializedName("vehicle_id")
    val vehicleId: String,
    @SerializedName("price_promise")
    val pricePromise: String,
    @SerializedName("user_position")
    val userPosition: ApiEdgeGpsPosition,
    @SerializedName("start_from_nrz")
    val startFromNrz: Boolean?,
    @SerializedName("child_seat_safety_confirmed")
    val childSeatSafetyConfirmed: Boolean?,
    @SerializedName("scan_straight_to_unlock")
    val scanStraightToUnlock: Boolean?,
    @SerializedName("braintree_device_data")
    val braintreeDeviceData: String?,
    @SerializedName("adyen_return_url")
    val adyenReturnUrl: String?
)
