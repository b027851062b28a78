/*
 * Gson model that serializes a single-sign-on authorization code under authorizationCode.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiSingleSignOnAuthorizationCode(
    @SerializedName("authorizationCode") val authorizationCode: String,
)
