/*
 * Adds brightness and blurriness to the frame's capture info through a BrightnessBlurEnricher
 * bound to that frame, then always lets the pipeline continue.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent

class EnrichCaptureStage : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        frame.updateCaptureInfo(
            BrightnessBlurEnricher(frame),
        )

        return Analyzer.Result.Continue()
    }
}
