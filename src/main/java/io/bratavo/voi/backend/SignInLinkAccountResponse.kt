/*
 * Gson-mapped response holding a link-account verification, which is itself a token and type pair.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class SignInLinkAccountResponse(
  @SerializedName("linkAccountVerification") val linkAccountVerification: LinkAccountVerificationResponse
) : ApiModelBase() {
  /**
   * Nested object read from the linkAccountVerification key.
   */
  data class LinkAccountVerificationResponse(
    @SerializedName("token") val token: String,
    @SerializedName("type") val type: String
  )
}
