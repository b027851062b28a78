/*
 * Runs the attribute detector on the frame's bitmap, anchored at the right and left eye points
 * from earlier landmark detection. It stores the resulting FaceAttributes in a copy of the capture
 * info and then lets the pipeline continue. ClosedEyesStage relies on this field being set.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.recogkit.FaceAttributes

class AttributeExtractionStage(private val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        return extractAttributes(frame, log)
    }

    private fun extractAttributes(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {

        // Throws IllegalArgumentException when no landmarks were stored, for example when
        // detection found no face. The landmarks are captured here for use inside the updater.
        val landmarks = requireNotNull(frame.captureInfo.landmarks)

        frame.updateCaptureInfo(
            object : (FaceCaptureInfo) -> FaceCaptureInfo {
                override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo {
                    // Eye coordinates go right x, right y, left x, left y. A missing eye throws
                    // NullPointerException through the !! operators, inside the update call.
                    val faceAttributes: FaceAttributes = kitWrapper.attributeKit.detectAttributes(
                        frame.bitmap,
                        landmarks.rightEye!!.x,
                        landmarks.rightEye!!.y,
                        landmarks.leftEye!!.x,
                        landmarks.leftEye!!.y,
                    )
                    return info.copy(faceAttributes = faceAttributes)
                }
            },
        )

        return Analyzer.Result.Continue()
    }
}
