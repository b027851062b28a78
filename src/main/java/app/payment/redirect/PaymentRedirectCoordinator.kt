package app.payment.redirect

import android.content.Intent
import kotlinx.coroutines.flow.SharedFlow

/**
 * Coordinates payment-setup flows (Cyrazo, Twint, MobilePay, and Braintree PayPal) that redirect
 * out of the app and then return to it.
 *
 * - Emits [dispatches] for subscribers of Cyrazo / Twint / MobilePay setup results and refetches
 *   the default payment method before signalling completion.
 * - Forwards Braintree PayPal return intents to [braintreeReturns].
 *
 * Both flows only emit while a subscriber is attached; otherwise the event is not buffered.
 */
interface PaymentRedirectCoordinator {
    val dispatches: SharedFlow<PaymentSetupResult>
    val braintreeReturns: SharedFlow<Intent>

    /**
     * A null or unknown provider is ignored; a null setup id dispatches Failed without a backend
     * call.
     */
    fun onCompletePaymentSetupReturn(
        paymentSetupProvider: String?,
        paymentSetupId: String?,
        verificationCode: String?,
    )

    fun onBraintreePayPalReturn(intent: Intent)
}
