/*
 * Passes only when landmarks exist, are aligned, include mouth and nose, and are flagged smiling;
 * every other case stops with NoLandmarksDetected.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

/**
 * Checks if face landmarks are detected, that includes eyes, nose, mouth etc.
 */
class LandmarksStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return input.captureInfo.landmarks?.let { landmarks ->
            if (landmarks.isAligned && landmarks.hasMouthAndNose && landmarks.isSmiling) {
                Analyzer.Result.Continue()
            } else {
                Analyzer.Result.Stop(FaceAnalysisEvent.NoLandmarksDetected(input.captureInfo))
            }
        } ?: Analyzer.Result.Stop(FaceAnalysisEvent.NoLandmarksDetected(input.captureInfo))
    }
}
