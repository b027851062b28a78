/*
 * Holds one string and a kind. Kind 0 fetches the prioritized content card for that string, and
 * any other kind completes MobilePay setup with the string wrapped in a request.
 */
package app.backend.apicall

import io.bratavo.voi.backend.MobilePayCompleteRequest
import io.bratavo.voi.backend.VoiBackendApi

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiMobilePayFunction(val value: String, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Both casts run before the kind check, so a wrong p1 or p2 fails for every kind.
        val api = p1 as VoiBackendApi
        val accessToken = p2 as String
        return when (this.kind) {
            0 -> api.getPrioritizedContentCard(
                accessToken,
                this.value,
                null
            )

            else -> api.completeMobilePaySetup(
                accessToken,
                MobilePayCompleteRequest(this.value),
                null
            )
        }
    }
}
