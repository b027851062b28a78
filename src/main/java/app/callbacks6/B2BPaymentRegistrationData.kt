/*
 * Invite token and company identity kept for a B2B payment registration.
 */
package app.callbacks6

data class B2BPaymentRegistrationData(
    val inviteToken: String,
    val companyId: String,
    val companyName: String,
)
