package document.analysis

import com.telrofen.camera.analysis.b_2
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

internal class OrientationAnalyzer : DocumentAnalyzerBase() {

    override fun a(
        input: com.telrofen.camera.analysis.document.a_2,
        onDebug: ((String) -> Unit)?
    ): b_2.a_2<DocumentAnalysisEvent> = requireNotNull(input.b().isVertical).let { vertical ->
        onDebug?.invoke("    orientation: ${if (vertical) "VERTICAL" else "HORIZONTAL"} ")
        // An Orientation event is produced for either value; a null isVertical throws instead.
        b_2.a_2.b_3(DocumentAnalysisEvent.Orientation(vertical))
    }

}
