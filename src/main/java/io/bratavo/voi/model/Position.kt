/*
 * Location read from JSON keys "lat" and "lon" into latitude and longitude, with an address.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Position(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lon") val longitude: Double,
    val address: String
)
