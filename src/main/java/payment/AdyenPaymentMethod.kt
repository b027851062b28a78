package payment

/**
 * The Adyen redirect methods a payment can go through; the backend names them
 * "adyen_bancontact_mobile" and "adyen_cyrazo".
 */
enum class AdyenPaymentMethod {
    Bancontact,
    Cyrazo,
}
