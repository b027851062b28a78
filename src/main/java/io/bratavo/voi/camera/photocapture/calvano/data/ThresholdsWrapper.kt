/*
 * Gson model for the threshold_values JSON array; the list is null when the key is absent.
 */
package io.bratavo.voi.camera.photocapture.calvano.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ThresholdsWrapper(
    @SerializedName("threshold_values")
    val thresholdValues: List<ThresholdValue>?
)
