package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a booking session for a vehicle.
 *
 * @property id The ID of the booking session.
 * @property expirationTimestamp The expiry of the session, sent as "expiresAtSec".
 * @property expiresAt The expiry of the session, sent as "expiresAt".
 * @property vehicleShortID The short ID of the vehicle that is being booked.
 * @property pricePromise The price promise of the booking.
 * @property vehicle A [ApiScannedVehicle] object representing the booked vehicle.
 */
@Keep
data class ApiBookingSession(
    @SerializedName("id") val id: String,
    @SerializedName("expiresAtSec") val expirationTimestamp: Long,
    @SerializedName("expiresAt") val expiresAt: Long,
    @SerializedName("vehicleShortID") val vehicleShortID: String,
    @SerializedName("pricePromise") val pricePromise: String,
    @SerializedName("vehicle") val vehicle: ApiScannedVehicle,
)
