/*
 * Starts carrier billing setup. The client key and redirect URL are captured at construction; on
 * invoke they are sent in a PelsanixSetupRequest with the access token, and the third argument is
 * ignored.
 */
package app.backend.apicall

import io.bratavo.voi.backend.PelsanixSetupRequest
import io.bratavo.voi.backend.VoiBackendApi

internal class PelsanixSetupFunction(
    private val clientKey: String,
    private val redirectUrl: String,
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        unused: String,
    ): Any? = api.initPelsanixCarrierBillingSetup(
        accessToken,
        PelsanixSetupRequest(
            clientKey = clientKey,
            redirectUrl = redirectUrl,
        ),
        null,
    )
}
