/*
 * Deferred Stripe payment confirmation that stores the intent data at construction and sends it
 * through confirmRidePlan when invoked with an API and an access token.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.ApiPaymentConfirmStripe
import io.bratavo.voi.backend.VoiBackendApi

class StripePaymentConfirmCall(
    val intentId: String,
    val clientSecret: String,
    val returnUrl: String?,
    val sourceId: String,
    val continuation: LoggingParams,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        cancellationToken: String,
    ): Any? {
        // The provider id is fixed to stripe, and a null returnUrl is sent as an empty string.
        return api.confirmRidePlan(
            xApiKey = accessToken,
            id = "stripe",
            confirmationData = ApiPaymentConfirmStripe(
                intentId = intentId,
                clientSecret = clientSecret,
                returnUrl = returnUrl.orEmpty(),
                sourceId = sourceId,
            ),
            continuation = continuation,
        )
    }
}
