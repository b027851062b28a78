package app.payment

/** A PayPal payment; payLater when the rider chose to pay later. */
data class PayPalOption(
    val payLater: Boolean = false,
    val credit: Boolean = false,
) : PaymentOption {
    override fun isCredit(): Boolean = credit
}
