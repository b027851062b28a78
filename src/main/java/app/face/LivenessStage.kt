/*
 * Runs spoof detection on the full frame and its crop, and continues with the result converted to
 * a Float liveness score.
 */
package app.face

import android.graphics.Bitmap
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Checks if the given face is live.
 */
class LivenessStage(val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        val bitmap: Bitmap = input.bitmap
        // Throws when no crop exists, so a crop stage must come before this one.
        val cropBitmap: Bitmap = requireNotNull(input.cropBitmap) { "Crop image must not be null." }

        // When padKit is null the call is skipped and liveness becomes null, which stops with an
        // Error event instead of a score.
        val liveness = kitWrapper.padKit?.detectSpoof(
            bitmap,
            cropBitmap,
            1
        )
        return if (liveness != null) {
            Analyzer.Result.Continue(FaceAnalysisEvent.Liveness(input.captureInfo, liveness.toFloat()))
        } else {
            Analyzer.Result.Stop(FaceAnalysisEvent.Error(input.captureInfo, exception = Exception("Liveness check failed.")))
        }
    }
}
