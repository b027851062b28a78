/*
 * Wraps a mutable list of payment types, each identified by one string.
 */
package payment

data class PaymentOptionList(
    val paymentOptions: ArrayList<PaymentType>
) {
    data class PaymentType(
        val type: String
    )
}
