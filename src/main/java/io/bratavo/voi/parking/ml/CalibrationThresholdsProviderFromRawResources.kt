/*
 * Describes the JSON shape of per-zone calibration thresholds, with Gson field names, and @Keep
 * keeps the model when code is shrunk.
 */
package io.bratavo.voi.parking.ml

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import thresholds.MlThresholds

class CalibrationThresholdsProviderFromRawResources(
) {

    @Keep
    private data class CalibrationJsonModel(
        @SerializedName("zone_id")
        val zoneId: String,
        @SerializedName("thresholds")
        val thresholds: Map<MlThresholds.ThresholdKey, Float>
    )
}
