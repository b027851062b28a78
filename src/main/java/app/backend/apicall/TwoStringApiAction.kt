package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class TwoStringApiAction(
    private val capturedA: String,
    private val capturedB: String,
) : (Any, Any, Any) -> Any {
    /**
     * p1 must be the backend API and p2 a string; p3 is ignored.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return (p1 as VoiBackendApi).getRideModes(p2 as String, capturedA, capturedB, null)
    }
}
