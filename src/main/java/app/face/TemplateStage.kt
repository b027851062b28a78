/*
 * Extracts a face template from the frame through the kit wrapper. If none is produced, it ends
 * the pipeline with an error event; otherwise it continues while emitting a Template event that
 * carries the capture info and the template.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceKitWrapper

class TemplateStage(private val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        return createTemplate(frame, log)
    }

    private fun createTemplate(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        // A null template ends analysis through the elvis return, with a generic exception.
        val template = kitWrapper.extractTemplate(frame) ?:
            return Analyzer.Result.Stop(
                FaceAnalysisEvent.Error(
                    captureInfo = frame.captureInfo,
                    exception = Exception("Template creation failed."),
                ),
            )
        return Analyzer.Result.Continue(
            FaceAnalysisEvent.Template(
                captureInfo = frame.captureInfo,
                template = template,
            ),
        )
    }
}
