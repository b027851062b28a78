/*
 * Immutable holder for the nonce string that the keeper stores as its token.
 */
package app.payment3

data class PaymentDeviceDataToken(
    val token: String
)
