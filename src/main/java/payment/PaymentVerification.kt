/*
 * Closed set of verification results: one field-less case plus three data cases with the same four
 * string fields, so a when over the type can be exhaustive.
 */
package payment

sealed class PaymentVerification {
    /**
     * Singleton with no fields, so every reference is the same instance.
     */
    object EmptyPaymentVerification : PaymentVerification()

    data class SolvaRenPurchaseVerification(
        val purchaseId: String,
        val amount: String,
        val chargeId: String,
        val paymentType: String
    ): PaymentVerification()

    data class DebtPaymentVerification(
        val purchaseId: String,
        val amount: String,
        val chargeId: String,
        val paymentType: String
    ): PaymentVerification()

    data class PreAuthPaymentVerification(
        val purchaseId: String,
        val amount: String,
        val chargeId: String,
        val paymentType: String
    ): PaymentVerification()
}
