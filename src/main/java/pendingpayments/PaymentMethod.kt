package pendingpayments

/** The wallet a charge that needs 3-D Secure is paid from, as its provider names it. */
enum class PaymentMethod {
    CARD,
    GOOGLE_PAY,
}

/** The name the backend data mapper gives [PaymentMethod]. */
typealias WalletType = PaymentMethod
