/*
 * Wraps, in data, a session token returned for an email verification link; Gson reads its value
 * from the otdAuthToken key.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiEmailVerificationLinkResponse(val data: ApiEmailVerificationSessionToken

) : ApiModelBase() {
    @Keep
    data class ApiEmailVerificationSessionToken(@SerializedName("otdAuthToken") val emailVerificationSessionToken: String)
}
