/*
 * Invite intent id and token kept for a business rider registration.
 */
package app.callbacks6

data class BusinessRiderRegistrationData(
    val inviteIntentId: String,
    val inviteToken: String,
)
