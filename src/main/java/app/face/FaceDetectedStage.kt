/*
 * Gates on face presence: it continues with a FaceDetected event when capture info reports faces,
 * and otherwise stops with NoFaceDetected.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

class FaceDetectedStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return if (input.captureInfo.hasFaces()) {
            Analyzer.Result.Continue(FaceAnalysisEvent.FaceDetected(input.captureInfo))
        } else {
            Analyzer.Result.Stop(FaceAnalysisEvent.NoFaceDetected(input.captureInfo))
        }
    }
}
