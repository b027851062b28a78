package app.payment

/** What funds a PayPal payment. */
enum class PayPalFundingSource {
    PAYPAL,
    CREDIT,
    PAY_LATER,
}
