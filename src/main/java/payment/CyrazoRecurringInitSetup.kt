/*
 * Immutable pair of a redirect URL string and an intent identifier.
 */
package payment

data class CyrazoRecurringInitSetup(
    val redirectUrl: String,
    val intentId: String
)
