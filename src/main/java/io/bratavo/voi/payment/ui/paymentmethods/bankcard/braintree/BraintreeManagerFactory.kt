package io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree

/**
 * Makes the Braintree manager of a screen that verifies cards with 3-D Secure; the client token
 * comes from the screen's payment. Written from its callers (the 3-D Secure screen's view model).
 */
class BraintreeManagerFactory {
    fun create(clientTokenProvider: BraintreeManager.ClientTokenProvider): BraintreeManager = BraintreeManager(clientTokenProvider)

    class BraintreeManager(val clientTokenProvider: ClientTokenProvider) {
        interface ClientTokenProvider {
            val clientToken: String?
        }

        /** The outcome of a 3-D Secure verification. */
        interface Callbacks {
            fun onSuccess(paymentNonce: PaymentNonce)
            fun onFailure(e: Exception)
        }

        class PaymentNonce(val nonce: String)
    }

    class ThreeDSRequest {
        class Parameters(val nonce: String, val amount: String?)
    }
}
