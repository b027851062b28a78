/*
 * Deferred call that sends the retryOnFailure flag, wrapped in ApiVoucherSelection, to
 * updateDiscountActiveStatus at the stored path, using the given access token as xApiKey.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class TokenApiCall(val path: String, val retryOnFailure: Boolean) :
    Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        cancellationToken: String,
    ): Any? {
        return api.updateDiscountActiveStatus(
            xApiKey = accessToken,
            path = path,
            request = ApiVoucherSelection(retryOnFailure),
            cancellationToken = null
        )
    }
}
