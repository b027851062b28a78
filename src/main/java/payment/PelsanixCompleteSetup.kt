package payment

/**
 * Payment method id returned at the completion step of Pelsanix setup.
 */
data class PelsanixCompleteSetup(
    val paymentMethodId: String
)
