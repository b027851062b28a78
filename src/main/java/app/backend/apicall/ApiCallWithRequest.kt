/*
 * Packs two captured strings into an ApiStringPairRequest and submits it with the caller's access
 * token and the optional request context, ignoring the third string argument.
 */
package app.backend.apicall

import app.backend.context.RequestContext
import io.bratavo.voi.backend.VoiBackendApi

internal class ApiCallWithRequest(
    private val firstValue: String,
    private val secondValue: String,
    private val requestContext: RequestContext?,
) : Function3<VoiBackendApi, String, String, @JvmSuppressWildcards Any> {
    override fun invoke(voiBackendApi: VoiBackendApi, accessToken: String, unused: String): Any {
        val request =
            ApiStringPairRequest(
                firstValue,
                secondValue
            )

        // requestContext may be null and is passed to the API as it is.
        return voiBackendApi.submitStringPair(accessToken, request, requestContext)
    }
}
