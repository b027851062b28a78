/*
 * Pairs a token string with a currency string as one immutable value.
 */
package payment

data class PaymentTokenWithCurrency(
    val token: String,
    val currency: String,
)
