/*
 * Wraps the threshold_values JSON array of ThresholdValue entries for Gson; the list itself may be
 * null.
 */
package io.bratavo.voi.photocapture.calvano.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ThresholdsWrapper(
    @SerializedName("threshold_values")
    val thresholdValues: List<ThresholdValue>?
)
