/*
 * Pairs a verification token with its channel, SMS or email.
 */
package app.login

data class LinkAccountVerification(
    val token: String,
    val type: VerificationType,
)
