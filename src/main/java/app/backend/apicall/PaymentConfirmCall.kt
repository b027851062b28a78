package app.backend.apicall

import io.bratavo.voi.backend.ApiPelsanixPaymentConfirmRequest
import io.bratavo.voi.backend.BraintreeCompleteSetupRequest
import io.bratavo.voi.backend.VoiBackendApi

class PaymentConfirmCall(
    private val setupId: String,
    private val nonce: String,
    private val paymentMethodId: String,
    private val variant: Int,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, token: String, context: String): Any? {
        // Only variant 0 selects the PayPal setup call. Every other value, including negatives,
        // goes to confirmPelsanixRidePlanPurchase. Both requests get the same three values, and
        // context is never read.
        return when (variant) {
            0 -> api.completeBraintreePaypalSetup(
                accessToken = token,
                braintreeCompleteSetupRequest = BraintreeCompleteSetupRequest(
                    setupId = setupId,
                    nonce = nonce,
                    type = paymentMethodId
                )
            )

            else -> api.confirmPelsanixRidePlanPurchase(
                accessToken = token,
                apiPelsanixPaymentConfirmRequest = ApiPelsanixPaymentConfirmRequest(
                    setupId = setupId,
                    nonce = nonce,
                    type = paymentMethodId
                )
            )
        }
    }
}
