/*
 * Holds the values for one of two payment confirmations and sends it when invoked. Version 0 sends
 * a Stripe deposit payment with logging params, and any other version confirms a Braintree ride
 * plan.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.ApiPaymentConfirmStripe
import io.bratavo.voi.backend.VoiBackendApi

class StripePaymentConfirmCall2(
    private val setupId: String,
    private val nonce: String,
    private val paymentMethodId: String?,
    private val payload: Any?,
    private val version: Int,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, token: String, context: String): Any? {

        // payload must be LoggingParams for version 0 and a String for any other version, where it
        // becomes the payment token nonce.
        return when (version) {
            // A null paymentMethodId is sent here as an empty type, while the other branch passes
            // it on as null.
            0 -> api.depositPayment(
                accessToken = token,
                apiPaymentConfirmStripe = ApiPaymentConfirmStripe(
                    setupId = setupId,
                    nonce = nonce,
                    type = paymentMethodId ?: ""
                ),
                loggingParams = payload as LoggingParams
            )

            else -> api.confirmBraintreeRidePlan(
                accessToken = token,
                createSetupIntentRequestBody = PageRef(
                    setupId = setupId,
                    nonce = nonce,
                    paymentMethodId = paymentMethodId,
                    paymentTokenNonce = (payload as String),
                    paymentToken = null,
                    paymentModeSelection = null
                )
            )
        }
    }

}
