/*
 * Response that carries both an authentication token and an access token, each read from its
 * camel-case JSON key.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthAccessTokenResponse(
  @SerializedName("authenticationToken") val token: String,
  @SerializedName("accessToken") val accessToken: String
)
