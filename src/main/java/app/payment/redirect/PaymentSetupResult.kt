package app.payment.redirect

/**
 * The result of a redirect-based payment setup flow (Cyrazo / Twint / MobilePay), dispatched by
 * [PaymentRedirectCoordinator]: `PaymentSetupCompleted` after the default payment method was successfully
 * refetched, and `PaymentSetupFailed` if the return carried no setup id or the backend call failed.
 *
 * PayPal Braintree's return is handled separately via [PaymentRedirectCoordinator.braintreeReturns]
 * and does not flow through this sealed type.
 */
sealed interface PaymentSetupResult {
    /**
     * Always CYRAZO_RECURRING, TWINT or MOBILEPAY; the coordinator never builds a result for
     * PAYPAL_BRAINTREE.
     */
    val provider: PaymentMethodType2

    data class PaymentSetupCompleted(override val provider: PaymentMethodType2) : PaymentSetupResult
    data class PaymentSetupFailed(override val provider: PaymentMethodType2) : PaymentSetupResult
}
