package document.analysis

import com.telrofen.camera.analysis.b_2
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

internal class GlareAnalyzer(
    private val glareThreshold: Float = 0.3f
) : DocumentAnalyzerBase() {

    /**
     * Throws IllegalArgumentException when glare is null.
     */
    override fun a(
        input: com.telrofen.camera.analysis.document.a_2,
        onDebug: ((String) -> Unit)?
    ): b_2.a_2<DocumentAnalysisEvent> = requireNotNull(input.b().glare).let {
        // Glare equal to the threshold passes; only strictly greater values fail.
        if (it > glareThreshold) {
            b_2.a_2.a_3(DocumentAnalysisEvent.Glare(input.b()))
        } else {
            b_2.a_2.b_3()
        }
    }

}
