/*
 * Envelope whose "data" key holds the identity verification status and poll interval as
 * ApiIdentityVerificationData.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIdentityVerificationProgress(
    @SerializedName("data") val identityVerificationData: ApiIdentityVerificationData
) : ApiModelBase()
