/*
 * Response model that Gson fills from the JSON keys sdkToken and dataCenter, typed as an
 * ApiResponse.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIxrerexVerificationToken(
    @SerializedName("sdkToken") val ixrerexSdkToken: String,
    @SerializedName("dataCenter") val dataCenter: String,
) : ApiResponse()
