/*
 * Gson request body sending a sign-in token and the chosen verification method as strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInLinkAccountRequest(
  @SerializedName("signInToken") val signInToken: String,
  @SerializedName("verificationMethod") val verificationMethod: String,
)
