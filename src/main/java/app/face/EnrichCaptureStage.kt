package app.face

import com.telrofen.camera.analysis.stage.StageResult
import com.telrofen.camera.analysis.face.FaceAnalysisContext
import com.telrofen.camera.analysis.face.FaceAnalysisEvent

class EnrichCaptureStage : BaseFaceStage() {

    override fun execute(frame: FaceAnalysisContext, log: (String) -> Unit): StageResult<FaceAnalysisEvent> {
        frame.updateCaptureInfo(
            BrightnessBlurEnricher(frame),
        )

        // This stage never stops the pipeline. It only records image quality levels.
        return StageResult.Continue()
    }
}
