package io.bratavo.voi.backend

import apimodel.ApiV1ApiResponseBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The payload sits under the JSON "data" key; other response fields come from
 * ApiV1ApiResponseBase.
 */
@Keep
data class ApiPrecheckResponse(
    @SerializedName("data")
    val data: ApiPrecheckResponseData
) : ApiV1ApiResponseBase()
