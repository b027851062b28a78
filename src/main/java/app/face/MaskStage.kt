package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

/**
 * Checks if the face is not covered by a safety mask.
 */
class MaskStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return checkMask(input, onError)
    }

    /**
     * Checks if masked face check enabled in config and if mask was detected in the face attributes.
     * If these conditions are met returns masked face event.
     */
    fun checkMask(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        // Attributes are required before the config flag is read, so a missing value throws even
        // with the mask check disabled.
        val faceAttributes = requireNotNull(input.captureInfo.faceAttributes) {
            "Check if ExtractAttributes stage is executed before."
        }
        return if (input.config.isMaskCheckEnabled && faceAttributes.mask) {
            Analyzer.Result.Stop(FaceAnalysisEvent.MaskDetected(input.captureInfo))
        } else {
            Analyzer.Result.Continue()
        }
    }
}
