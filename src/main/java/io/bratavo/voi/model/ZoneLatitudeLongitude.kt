/*
 * One coordinate pair, read from the capitalized Lat and Lng JSON keys.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZoneLatitudeLongitude(
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lng")
    val lng: Double,
)
