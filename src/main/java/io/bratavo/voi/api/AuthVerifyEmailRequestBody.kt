/*
 * Request body for email verification; Gson writes verificationToken under the JSON key token.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthVerifyEmailRequestBody(
    val email: String,
    @SerializedName("secret") val secret: String,
    @SerializedName("token") val verificationToken: String
    )
