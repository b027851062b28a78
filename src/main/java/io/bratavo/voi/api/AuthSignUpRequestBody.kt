/*
 * Sign-up request body whose only field is the user's email address.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class AuthSignUpRequestBody(
  val email: String
)
