/*
 * Rejects frames where the largest face turns or tilts past one configured angle, and names the
 * direction in the stop event.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import kotlin.math.abs

/**
 * Checks if face is not tilted away from the frontal position.
 *
 * Checks that yaw and roll angle of the face is not larger than a certain threshold.
 */
class FaceTiltStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        val captureInfo = input.captureInfo
        val yaw = captureInfo.requireLargestFace().yaw
        val roll = captureInfo.requireLargestFace().roll
        // Both axes share faceTiltRotationAngle and compare absolute values. For example, a limit
        // of 15 rejects a yaw of -20 and passes a roll of 10, and a value exactly at the limit
        // passes.
        val isYawTilted = abs(yaw) > input.config.faceTiltRotationAngle
        val isRollTilted = abs(roll) > input.config.faceTiltRotationAngle
        val isFaceTilted = isYawTilted || isRollTilted
        return if (isFaceTilted) {
            Analyzer.Result.Stop(
                when {
                    // Yaw wins when both axes exceed the limit, so roll is reported only when yaw
                    // is within range.
                    isYawTilted -> {
                        if (yaw > 0) {
                            FaceAnalysisEvent.FaceRotated.Right(captureInfo)
                        } else {
                            FaceAnalysisEvent.FaceRotated.Left(captureInfo)
                        }
                    }
                    else -> {
                        // The sign mapping differs from yaw: positive roll gives Tilted.Left,
                        // while positive yaw gives Rotated.Right.
                        if (roll > 0) {
                            FaceAnalysisEvent.FaceTilted.Left(captureInfo)
                        } else {
                            FaceAnalysisEvent.FaceTilted.Right(captureInfo)
                        }
                    }
                }
            )
        } else {
            Analyzer.Result.Continue()
        }
    }
}
