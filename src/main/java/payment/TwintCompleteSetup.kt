/*
 * Immutable value holding one payment method identifier, with generated equality and copy.
 */
package payment

data class TwintCompleteSetup(
    val paymentMethodId: String
)
