/*
 * Gson model holding three nullable float thresholds, one per JSON key; an absent key leaves its
 * field null.
 */
package io.bratavo.voi.camera.photocapture.calvano.data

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
