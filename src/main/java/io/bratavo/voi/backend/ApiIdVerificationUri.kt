/*
 * Wraps the single URL to render for ID verification, read from the "urlToRender" key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIdVerificationUri(
    @SerializedName("urlToRender") val verificationUri: String
) : ApiModelBase()
