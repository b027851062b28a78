/*
 * Holds pre-check results read from the preride_data and alternative_suggestion JSON keys; either
 * may be null, so callers must check both.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPreCheckV2Response(
    @SerializedName("preride_data")
    val preCheckPayload: ApiPrecheckPayload?,
    @SerializedName("alternative_suggestion")
    val alternateSuggestedVehicle: ApiPrecheckAlternateSuggestion?
) : ApiModelBase()
