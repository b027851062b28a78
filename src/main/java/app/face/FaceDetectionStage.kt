/*
 * Detects faces in the frame's bitmap with the configured threshold and keeps the largest by
 * rectangle area. It turns that face's landmark points into FaceLandmarks and FaceMetadata, which
 * are written together with the full face list into the capture info through one updater.
 * Afterwards, when any faces were found, it logs the largest face's size, the time taken and the
 * face count. It always continues.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.camera.analysis.face.FaceLandmarks
import com.telrofen.camera.analysis.face.FaceMetadata
import com.telrofen.recogkit.Face

class FaceDetectionStage(private val kitWrapper: FaceKitWrapper) : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        return detectFaces(frame, log)
    }

    private fun detectFaces(frame: FaceAnalysisInput, log: ((String) -> Unit)?): Analyzer.Result<FaceAnalysisEvent> {
        // Timing spans the whole update, including detection and landmark building.
        val startTime = System.currentTimeMillis()
        frame.updateCaptureInfo(
            object : (FaceCaptureInfo) -> FaceCaptureInfo {
                override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo {
                    val faces: List<Face> = kitWrapper.detectorKit.detect(
                        frame.bitmap,
                        frame.config.faceDetectorThreshold,
                    )
                    // Area is width times height, so a 100x120 rect (12000) beats a 150x70 one
                    // (10500). With no faces this is null, so landmarks and metadata below are
                    // null too, while faces holds the empty list.
                    val largestFace: Face? = faces.maxByOrNull { it.rect.width * it.rect.height }
                    val landmarks = run {
                        largestFace?.let {
                            // Each landmark the detector found increments rotation once, sets one
                            // visibility flag and copies its point. A face with both eyes and the
                            // nose tip but no mouth corners raises rotation by three.
                            FaceLandmarks().apply {
                                if (largestFace.rightEye != null) {
                                    ++rotation
                                    eyesVisible = true
                                    rightEye = largestFace.rightEye
                                }
                                if (largestFace.leftEye != null) {
                                    ++rotation
                                    faceAligned = true
                                    leftEye = largestFace.leftEye
                                }
                                if (largestFace.rightMouthCorner != null) {
                                    ++rotation
                                    mouthVisible = true
                                    rightMouth = largestFace.rightMouthCorner
                                }
                                if (largestFace.leftMouthCorner != null) {
                                    ++rotation
                                    noseVisible = true
                                    leftMouth = largestFace.leftMouthCorner
                                }
                                if (largestFace.noseTip != null) {
                                    ++rotation
                                    isSmiling = true
                                    noseTip = largestFace.noseTip
                                }
                            }
                        }
                    }
                    val metadata = run {
                        // Metadata is built only when landmarks exist, from the landmarks and the
                        // full bitmap.
                        landmarks?.let {
                            FaceMetadata(
                                landmarks = landmarks,
                                image = frame.bitmap,
                            )
                        }
                    }
                    val updateCaptureInfo = info.copy(
                        faces = faces,
                        landmarks = landmarks,
                        faceMetadata = metadata,
                    )
                    return updateCaptureInfo
                }
            },
        )
        val endTime = System.currentTimeMillis()
        // Checks the capture info as read after the update, so logging happens only when the
        // stored face list is non-empty.
        if (frame.captureInfo.hasFaces()) {
            log?.invoke(
                """    Detected face size width: ${frame.captureInfo.requireLargestFace().rect.width},
                    |height: ${frame.captureInfo.requireLargestFace().rect.height}
                    |""".trimMargin(),
            )
            // Duration is in milliseconds from System.currentTimeMillis, and the count is the size
            // of the stored faces list.
            log?.invoke("    face detection took:" + (endTime - startTime) + ". Found faces: " + (frame.captureInfo.faces?.size))
        }

        return Analyzer.Result.Continue()
    }
}
