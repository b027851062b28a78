package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import com.telrofen.camera.analysis.AnalysisCallback

/**
 * Events that can occur during face analysis.
 */
sealed interface FaceAnalysisEvent : AnalysisCallback {

    /**
     * Every event carries the capture info, so a consumer can read it without first matching on
     * the event type. Each subtype supplies it through its constructor.
     */
    val captureInfo: FaceCaptureInfo

    /**
     * The face detected is not within the constraints currently configured
     */
    data class FaceNotInConstraint(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * No face was detected
     */
    data class NoFaceDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * The face detected did not have landmarks detected
     */
    data class NoLandmarksDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * An error occurred during processing
     */
    data class Error(override val captureInfo: FaceCaptureInfo, val exception: Exception) : FaceAnalysisEvent

    /**
     * A face was detected
     */
    data class FaceDetected(override val captureInfo: FaceCaptureInfo) : FaceAnalysisEvent

    /**
     * Generated a face capture candidate, with the full and the cropped bitmap
     */
    data class FaceCaptureCandidateGenerated(
            val bitmap: Bitmap,
            val croppedBitmap: Bitmap,
            override val captureInfo: FaceCaptureInfo
    ) : FaceAnalysisEvent

    /**
     * The image quality is not good enough
     */
    data class LowImageQuality(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * The face is too close or too far away
     */
    sealed class WrongDistance(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * The face is too close
         */
        data class TooClose(override val captureInfo: FaceCaptureInfo) : WrongDistance(captureInfo)

        /**
         * The face is too far away
         */
        data class TooFar(override val captureInfo: FaceCaptureInfo) : WrongDistance(captureInfo)
    }

    /**
     * The face is tilted
     */
    sealed class FaceTilted(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * The face is too tilted left
         */
        data class Left(override val captureInfo: FaceCaptureInfo) : FaceTilted(captureInfo)

        /**
         * The face is too tilted right
         */
        data class Right(override val captureInfo: FaceCaptureInfo) : FaceTilted(captureInfo)
    }

    /**
     * The face is rotated
     */
    sealed class FaceRotated(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent {
        /**
         * The face is too rotated left
         */
        data class Left(override val captureInfo: FaceCaptureInfo) : FaceRotated(captureInfo)

        /**
         * The face is too rotated right
         */
        data class Right(override val captureInfo: FaceCaptureInfo) : FaceRotated(captureInfo)
    }

    /**
     * Closed eyes were detected
     */
    data class ClosedEyesDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * The template was generated
     */
    data class Template(override val captureInfo: FaceCaptureInfo, val template: String) : FaceAnalysisEvent

    /**
     * A liveness confidence value was calculated
     */
    data class Liveness(override val captureInfo: FaceCaptureInfo, val confidence: Float) : FaceAnalysisEvent

    /**
     * A mask was detected on the face
     */
    data class MaskDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * A head cover was detected on the face
     */
    data class HeadCoverDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Lenses were detected on the face
     */
    data class LensesDetected(override val captureInfo: FaceCaptureInfo) : AnalysisAbortEvent

    /**
     * Events that abort the analysis
     */
    sealed interface AnalysisAbortEvent : FaceAnalysisEvent {
        /**
         * Only the subtypes declared to implement this interface count as aborts. The nested
         * Left/Right and TooClose/TooFar classes are included through their sealed parents. Error,
         * FaceDetected, FaceCaptureCandidateGenerated, Template and Liveness are not aborts.
         * Because the interface is sealed, a `when` over it can be exhaustive, and adding a new
         * abort event makes any such `when` without an else branch fail to compile until the new
         * event is handled. Restating captureInfo here keeps it the same non-null FaceCaptureInfo
         * type for code that holds only an abort event.
         */
        override val captureInfo: FaceCaptureInfo
    }
}
