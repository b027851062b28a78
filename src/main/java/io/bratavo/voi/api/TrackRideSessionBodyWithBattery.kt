/*
 * Ride tracking body; battery goes out as bat. As a plain class, it has no generated equals or
 * copy.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TrackRideSessionBodyWithBattery(
    @SerializedName("bat") val battery: Int,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
