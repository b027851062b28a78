/*
 * Sign-up reply with a nullable token that defaults to null, so a reply without the token still
 * parses.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSignUpResponse(
  @SerializedName("authenticationToken") val token: String? = null
)
