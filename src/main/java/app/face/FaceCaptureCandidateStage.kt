/*
 * Emits a capture-candidate event carrying the full frame, its crop and the capture info, and
 * never stops the pipeline by itself.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

/**
 * This stage indicates that face capture candidate is ready to capture.
 */
class FaceCaptureCandidateStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return generateCandidate(input, onError)
    }

    fun generateCandidate(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        // The candidate is sent with Continue rather than Stop, so the event travels forward.
        return Analyzer.Result.Continue(
            FaceAnalysisEvent.FaceCaptureCandidateGenerated(
                bitmap = input.bitmap,
                croppedBitmap = requireNotNull(input.cropBitmap) { "Check if Crop stage is executed before FaceCaptureCandidate stage" },
                captureInfo = input.captureInfo
            )
        )
    }
}
