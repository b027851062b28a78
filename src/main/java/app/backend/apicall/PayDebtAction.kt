package app.backend.apicall

import io.bratavo.voi.backend.ApiPayDebtRequest
import io.bratavo.voi.backend.VoiBackendApi

class PayDebtAction(
    private val capturedA: String,
    private val capturedB: String,
    private val capturedC: String,
) : (Any, Any, Any) -> Any {
    /**
     * Captured strings go into ApiPayDebtRequest in constructor order; p3 is ignored.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return (p1 as VoiBackendApi).payDebt(
            p2 as String,
            ApiPayDebtRequest(capturedA, capturedB, capturedC),
            null,
        )
    }
}
