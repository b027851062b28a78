package app.backend.apicall

import io.bratavo.voi.backend.ApiPayDebtRequest
import io.bratavo.voi.backend.VoiBackendApi

class PayDebtAction(
    private val adyenRedirectUrl: String,
    private val braintreeDeviceData: String,
    private val requestId: String,
) : (Any, Any, Any) -> Any {
    /**
     * Captured strings go into ApiPayDebtRequest in constructor order; the third argument is ignored.
     */
    override fun invoke(api: Any, accessToken: Any, unused: Any): Any {
        return (api as VoiBackendApi).payDebt(
            accessToken as String,
            ApiPayDebtRequest(adyenRedirectUrl, braintreeDeviceData, requestId),
            null,
        )
    }
}
