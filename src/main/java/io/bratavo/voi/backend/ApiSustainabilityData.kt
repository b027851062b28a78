/*
 * Holds two Float amounts in grams, for air-pollution and CO2 reduction, parsed from the JSON keys
 * named in the annotations.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiSustainabilityData(
    @SerializedName("airPollutionReductionGram")
    val airPollutionReductionGram: Float,
    @SerializedName("co2ReductionGram")
    val co2ReductionGram: Float,
) : ApiModelBase()
