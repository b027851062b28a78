package app.payment

/**
 * A payment method brand the backend names in pricing and receipt layouts (for the icon next to a
 * price). The backend's names are matched without regard to case; unknown names map to no brand.
 */
enum class PaymentMethod {
    BANCONTACT,
    CREDIT_CARD,
    PELSANIX,
    GOOGLE_PAY,
    KLARNA,
    PAYPAL,
    CYRAZO,
    TWINT,
    VISA,
    MASTERCARD,
    AMEX,
    MAESTRO,
    UNION_PAY,
    MOBILEPAY,
}
