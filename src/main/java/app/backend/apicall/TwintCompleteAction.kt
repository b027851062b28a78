/*
 * Callback that completes a Twint setup through the backend API using two captured strings.
 */
package app.backend.apicall

import io.bratavo.voi.backend.TwintCompleteRequest
import io.bratavo.voi.backend.VoiBackendApi

class TwintCompleteAction(
    private val capturedA: String,
    private val capturedB: String,
) : (Any, Any, Any) -> Any {
    /**
     * The second argument becomes the leading string, and the third argument is ignored.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return (p1 as VoiBackendApi).completeAdyenTwintSetup(
            p2 as String,
            TwintCompleteRequest(capturedA, capturedB),
            null,
        )
    }
}
