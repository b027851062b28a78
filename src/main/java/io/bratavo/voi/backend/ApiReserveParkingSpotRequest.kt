/*
 * Gson request body pairing one parking spot ID with a list of rental IDs, using snake_case keys.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiReserveParkingSpotRequest(
    @SerializedName("parking_spot_id") val parkingSpotId: String,
    @SerializedName("rental_ids") val rentalIds: List<String>
)
