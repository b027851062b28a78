package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reservation session model
 *
 * @property id Unique identifier for the session
 */
@Keep
data class ApiReservationSession(
    @SerializedName("id") val id: String,
    @SerializedName("expires_at_seconds") val expiresAtSeconds: Long
)
