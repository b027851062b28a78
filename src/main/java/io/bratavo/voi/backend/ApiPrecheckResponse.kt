package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The payload sits under the JSON "data" key; other response fields come from
 * ApiModelBase.
 */
@Keep
data class ApiPrecheckResponse(
    @SerializedName("data")
    val data: ApiPrecheckResponseData
) : ApiModelBase()
