package app.backend.apicall

import app.payment.ApiSession
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Wraps a product cancellation page request as a backend call taking the API and access token; the
 * third string argument is ignored.
 */
internal class ApiCallWithSessionInfo(
    private val sessionInfo: ApiSession?,
    private val productId: String,
    private val cancellationRequestToken: String,
) : (VoiBackendApi, String, String) -> Any {
    override fun invoke(api: VoiBackendApi, accessToken: String, ignored: String): Any {
        // A null session sends a null sessionId rather than failing.
        return api.getProductCancellationPage(
            accessToken = accessToken,
            productId = productId,
            cancellationRequestToken = cancellationRequestToken,
            sessionId = sessionInfo?.sessionId,
        )
    }
}
