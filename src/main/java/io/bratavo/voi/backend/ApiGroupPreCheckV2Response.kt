/*
 * Carries a group pre-check reply: the pre-check payload from the "data" key, an optional
 * alternative vehicle suggestion and a list of errors, all nullable when absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiGroupPreCheckV2Response(
    @SerializedName("data") val preCheckPayload: ApiGroupPreCheckResponse?,
    @SerializedName("alternativeSuggestion") val alternateSuggestedVehicle: ApiPrecheckAlternateSuggestion?,
    @SerializedName("errors") val errors: List<ApiErrorResponseItem>?
) : ApiModelBase()
