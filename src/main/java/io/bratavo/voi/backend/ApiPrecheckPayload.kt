/*
 * Models a precheck result that Gson reads from JSON. Each @SerializedName maps a backend key to a
 * property with a different name, such as "reservation" to bookingSession and "drunk_ride" to
 * catchTheHelmetConfig; vehicle uses its own name as the key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrecheckPayload(
    @SerializedName("price_promise")
    val pricePromiseToken: String,
    val vehicle: ApiScannedVehicle,
    @SerializedName("reservation")
    val bookingSession: ApiReservationSession?,
    @SerializedName("vehicle_in_nrz")
    val timeToReturnFromNoRidingZone: Int?,
    @SerializedName("vehicle_in_ssz")
    val timeToReturnFromSlowZone: Int?,
    @SerializedName("suggestion")
    val suggestion: ApiVehicleSuggestion?,
    @SerializedName("pricing_layout")
    val pricingLayout: PricingLayout?,
    @SerializedName("reservation_duration_sec")
    val reservationDurationSec: Int?,
    @SerializedName("require_child_seat_safety_confirmation")
    val requireChildSeatSafetyConfirmation: Boolean? = null,
    @SerializedName("drunk_ride")
    val catchTheHelmetConfig: ApiPrerideConfigWrapper.ApiCatchTheHelmetConfig? = null,
)
