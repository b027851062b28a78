/*
 * Pairs a redirect URL with an intent id as one immutable value.
 */
package payment

data class MobilePayInitSetup(
    val redirectUrl: String,
    val intentId: String
)
