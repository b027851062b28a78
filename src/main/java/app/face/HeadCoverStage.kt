/*
 * Stops with HeadCoverDetected when the head-cover check is enabled and the face attributes report
 * headwear, and otherwise continues.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

/**
 * Checks if face is not covered by a headwear.
 */
class HeadCoverStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        // Attributes are required even when the check is disabled, so missing attributes throw
        // whatever the config says.
        val faceAttributes = requireNotNull(input.captureInfo.faceAttributes) {
            "Check if ExtractAttributes stage is executed before."
        }
        return if (input.config.isHeadCoverCheckEnabled && faceAttributes.headwear) {
            Analyzer.Result.Stop(FaceAnalysisEvent.HeadCoverDetected(input.captureInfo))
        } else {
            Analyzer.Result.Continue()
        }
    }
}
