/*
 * Serializable OTP-verification arguments; all three fields are nullable and default to null.
 */
package login

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOTPNavArgs(
    val phoneInfo: PhoneInfo? = null,
    val token: String? = null,
    val signInToken: String? = null
)
