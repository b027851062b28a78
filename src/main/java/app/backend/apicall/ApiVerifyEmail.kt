/*
 * Gson model carrying an email address and its verification token.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiVerifyEmail(
  @SerializedName(value = "token")
  val token: String,
  @SerializedName(value = "email")
  val email: String,
)
