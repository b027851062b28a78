/*
 * Turns the capture's vertical flag into an orientation event that never stops analysis, and emits
 * a debug line naming the orientation.
 */
package document.analysis

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentState

internal class OrientationAnalyzer : DocumentAnalyzerBase() {

    /**
     * Throws IllegalArgumentException when isVertical has not been set on the capture info.
     */
    override fun analyze(
        input: DocumentState,
        onDebug: (String) -> Unit
    ): Analyzer.Result<DocumentAnalysisEvent> = requireNotNull(input.captureInfo.isVertical).let { vertical ->
        onDebug?.invoke("    orientation: ${if (vertical) "VERTICAL" else "HORIZONTAL"} ")
        Analyzer.Result.Continue(DocumentAnalysisEvent.Orientation(vertical))
    }

}
