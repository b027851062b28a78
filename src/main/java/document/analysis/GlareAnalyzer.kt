/*
 * Stops document analysis with a glare event when the capture's glare value exceeds a threshold,
 * 0.3 by default, and otherwise lets analysis continue.
 */
package document.analysis

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentState

internal class GlareAnalyzer(
    private val glareThreshold: Float = 0.3f
) : DocumentAnalyzerBase() {

    /**
     * Throws IllegalArgumentException when captureInfo.glare is null, so glare must be set before
     * this analyzer runs.
     */
    override fun analyze(
        input: DocumentState,
        onDebug: (String) -> Unit
    ): Analyzer.Result<DocumentAnalysisEvent> = requireNotNull(input.captureInfo.glare).let {
        // The comparison is strict, so a glare of exactly 0.3 passes with the default threshold.
        if (it > glareThreshold) {
            Analyzer.Result.Stop(DocumentAnalysisEvent.Glare(input.captureInfo))
        } else {
            Analyzer.Result.Continue()
        }
    }

}
