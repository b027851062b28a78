/*
 * Outcome of one detection: a face with its frame rect, its mirrored face rect and its Y-axis head
 * angle, no face, or an error message.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.camera.facedetector

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF

internal sealed class FaceDetectorResult {
    data class FaceDetected(
        val inputRect: IxsafenRectF,
        val faceRect: IxsafenRectF,
        val faceAngle: Float,
    ) : FaceDetectorResult()

    object NoFaceDetected : FaceDetectorResult()
    data class Error(val message: String) : FaceDetectorResult()
}
