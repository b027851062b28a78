/*
 * Holds three nullable float thresholds that Gson fills from the full_vehicle, partial_vehicle and
 * no_vehicle JSON keys.
 */
package io.bratavo.voi.photocapture.calvano.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ThresholdValue(
    @SerializedName("full_vehicle")
    val fullVehicle: Float?,
    @SerializedName("partial_vehicle")
    val partialVehicle: Float?,
    @SerializedName("no_vehicle")
    val noVehicle: Float?
)
