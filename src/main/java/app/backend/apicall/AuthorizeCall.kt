/*
 * Stores the arguments for a bulk receipts download so that it can run later as a three-argument
 * function.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi

class AuthorizeCall(
    private val backendHolder: RiderBackendRepository,
    private val name: String,
    private val enabled: Boolean,
    private val locale: String,
    private val reference: String,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, accessToken: String, context: String): Any? {
        // Sends through backendHolder.riderApi with the token and the four stored values in order.
        return backendHolder.riderApi.getReceiptsBulkDownload(
            accessToken,
            name,
            enabled,
            locale,
            reference
        )
    }
}
