/*
 * Pairs a token with a verification code for Gson.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPhoneNumberVerification(
    @SerializedName("token") val token: String,
    @SerializedName("code") val code: String
)
