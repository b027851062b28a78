/*
 * Request body that sends an authentication token under the authenticationToken JSON key.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthAccessTokenRequestBody(
  @SerializedName("authenticationToken") val token: String
)
