/*
 * Scores face quality from five landmark points, stores the score in capture info, then stops with
 * LowImageQuality if the kit reports a failure.
 */
package app.face

import android.graphics.Bitmap
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceKitWrapper

/**
 * Checks the overall quality of the image using [QualityResult] from Recogkit.
 */
class ImageQualityStage(val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        val bitmap: Bitmap = input.bitmap
        // Throws IllegalArgumentException when capture info has no landmarks.
        val landmarks = requireNotNull(input.captureInfo.landmarks)

        // Points are passed as x,y pairs in this order: right eye, left eye, nose tip, right mouth
        // corner, left mouth corner.
        val qualityResult = kitWrapper.qualityKit.estimateFaceQuality(
            bitmap,
            landmarks.rightEye.x,
            landmarks.rightEye.y,
            landmarks.leftEye.x,
            landmarks.leftEye.y,
            landmarks.noseTip.x,
            landmarks.noseTip.y,
            landmarks.rightMouth.x,
            landmarks.rightMouth.y,
            landmarks.leftMouth.x,
            landmarks.leftMouth.y
        )
        // The score is written before the pass check, so a stopping frame still carries its
        // quality score in the LowImageQuality event.
        input.updateCaptureInfo(QualityScoreUpdater(qualityResult))
        return if (qualityResult.qualityPass) {
            Analyzer.Result.Continue()
        } else {
            Analyzer.Result.Stop(FaceAnalysisEvent.LowImageQuality(input.captureInfo))
        }
    }
}
