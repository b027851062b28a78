/*
 * Holds a zone's Lo and Hi corners, which Zone averages into its center.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZoneBoundaries(
    @SerializedName("Lo")
    val lo: ZoneLatitudeLongitude,
    @SerializedName("Hi")
    val hi: ZoneLatitudeLongitude,
)
