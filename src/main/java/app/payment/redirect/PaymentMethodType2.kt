package app.payment.redirect

/**
 * The payment-setup providers whose flows redirect out of the app and back. The coordinator builds
 * results for the first three only; Braintree PayPal returns through its own flow.
 */
enum class PaymentMethodType2 {
    CYRAZO_RECURRING,
    TWINT,
    MOBILEPAY,
    PAYPAL_BRAINTREE,
}
