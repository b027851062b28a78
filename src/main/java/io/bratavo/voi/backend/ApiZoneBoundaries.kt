/*
 * Zone bounds as two ApiZoneLatitudeLongitude points, read from the capitalised JSON keys "Lo" and
 * "Hi".
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiZoneBoundaries(
    @SerializedName("Lo")
    val lo: ApiZoneLatitudeLongitude,
    @SerializedName("Hi")
    val hi: ApiZoneLatitudeLongitude
)
