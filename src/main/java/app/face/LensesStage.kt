package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

/**
 * Checks if the face is not covered by eyeglasses.
 */
class LensesStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return checkLenses(input, onError)
    }

    /**
     * Checks if the eyeglasses check is enabled in the config and if the face attributes has eyeglasses attribute.
     * If both of these conditions are true, stops the analysis.
     */
    fun checkLenses(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        // Attributes are read only inside the enabled branch, so with the check disabled a missing
        // faceAttributes never throws.
        return if (input.config.isLensesCheckEnabled) {
            val faceAttributes = requireNotNull(input.captureInfo.faceAttributes) {
                "Check if ExtractAttributes stage is executed before."
            }
            // Stops only when the check is enabled and eyeglasses are detected; every other case
            // continues.
            if (faceAttributes.eyeglasses) {
                Analyzer.Result.Stop(FaceAnalysisEvent.LensesDetected(input.captureInfo))
            } else {
                Analyzer.Result.Continue()
            }
        } else {
            Analyzer.Result.Continue()
        }
    }
}
