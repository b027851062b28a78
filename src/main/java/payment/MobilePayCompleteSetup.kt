/*
 * Carries one payment method id string as an immutable value.
 */
package payment

data class MobilePayCompleteSetup(
    val paymentMethodId: String
)
