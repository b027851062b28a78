/*
 * Stops the pipeline with a ClosedEyesDetected event when the closed-eyes check is enabled in
 * config and the extracted attributes report closed eyes. Otherwise it continues.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent

class ClosedEyesStage : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        // Throws IllegalArgumentException with the given message when attribute extraction has not
        // run yet.
        val faceAttributes = requireNotNull(frame.captureInfo.faceAttributes) {
            "Check if ExtractAttributes stage is executed before."
        }

        if (frame.config.isClosedEyesCheckEnabled && faceAttributes.closedEyes) {
            return Analyzer.Result.Stop(
                FaceAnalysisEvent.ClosedEyesDetected(
                    captureInfo = frame.captureInfo,
                ),
            )
        }

        return Analyzer.Result.Continue()
    }
}
