/*
 * Gson model wrapping the verification token payload found under the response's "data" key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIxsafenVerificationToken(@SerializedName("data") val data: ApiIxsafenVerificationTokenData) : ApiModelBase()
