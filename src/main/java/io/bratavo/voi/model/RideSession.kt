/*
 * Maps a ride session from JSON; SerializedName binds vehicleId, startTime and end onto
 * differently named properties.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RideSession(
        val id: String,
        val accountId: String,
        val vehicleShort: String,
        @SerializedName("vehicleId") val scooterId: String,
        @SerializedName("startTime") val startTimestamp: String,
        @SerializedName("end") val endTimestamp: String,
        val startLoc: List<Double> = listOf(),
        val zoneId: String,
        val lockCount: Int
)
