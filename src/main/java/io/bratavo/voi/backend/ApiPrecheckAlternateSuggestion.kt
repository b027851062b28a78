/*
 * Holds one alternate vehicle suggestion as Gson reads it from JSON.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the snake_case key named in its annotation.
 */
@Keep
data class ApiPrecheckAlternateSuggestion(
    @SerializedName("walking_duration_minutes") val walingDuration: Int,
    @SerializedName("distance_meters") val distanceInMeters: Int,
    @SerializedName("vehicle_id") val vehicleId: String,
    @SerializedName("suggestion_reason") val suggestionReason: String
)
