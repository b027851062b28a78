package app.face

import com.telrofen.camera.analysis.stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisContext
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceKitWrapper

class TemplateStage(private val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun execute(frame: FaceAnalysisContext, log: (String) -> Unit): StageResult<FaceAnalysisEvent> {
        return createTemplate(frame, log)
    }

    private fun createTemplate(frame: FaceAnalysisContext, log: (String) -> Unit): StageResult<FaceAnalysisEvent> {
        // A null template ends the stage with an Error event instead of throwing.
        val template = kitWrapper.extractTemplate(frame) ?:
            return StageResult.Event(
                FaceAnalysisEvent.Error(
                    captureInfo = frame.captureInfo,
                    e = Exception("Template creation failed."),
                ),
            )
        // On success the template event is carried inside Continue. The failure path returns it as
        // an Event instead.
        return StageResult.Continue(
            FaceAnalysisEvent.Template(
                captureInfo = frame.captureInfo,
                template = template,
            ),
        )
    }
}
