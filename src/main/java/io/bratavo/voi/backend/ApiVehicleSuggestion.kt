/*
 * Suggested vehicle with its distance and walking time; the snake_case JSON keys map to camelCase
 * properties.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both numbers are whole Ints, in meters and in minutes.
 */
@Keep
data class ApiVehicleSuggestion(
    @SerializedName("distance_meters") val distanceInMeters: Int,
    @SerializedName("vehicle_id") val vehicleId: String,
    @SerializedName("walking_duration_minutes") val walkingDurationMinutes: Int
)
