/*
 * Coordinate pair that Gson reads from either "latitude"/"longitude" or the short "lat"/"lng"
 * keys; writing uses the long names.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiLatLng(
    @SerializedName(value = "latitude", alternate = ["lat"]) val latitude: Double,
    @SerializedName(value = "longitude", alternate = ["lng"]) val longitude: Double
)
