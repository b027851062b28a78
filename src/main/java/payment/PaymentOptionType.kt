package payment

/**
 * The kind of a payment option the backend offers for adding a payment method; each kind opens its
 * own add flow.
 */
enum class PaymentOptionType {
    PayPal,
    Braintree,
    Stripe,
    AdyenCyrazo,
    AdyenBancontact,
    JalriVia,
    GooglePay,
    Twint,
    Klarna,
    Pelsanix,
    Cyrazo,
    MobilePay,

    /** An option that opens no flow; choosing it shows its disclaimer. */
    External,
}
