package com.telrofen.camera.analysis.face

import android.graphics.Bitmap

/**
 * One frame on its way through the face stages: the frame, the analyzer's settings, what the
 * stages found out so far ([captureInfo], replaced by each [updateCaptureInfo]) and the face
 * cropped out of the frame, once the crop stage ran.
 */
class FaceAnalysisInput(
    val bitmap: Bitmap,
    val config: FaceAnalyzer.Config,
    captureInfo: FaceCaptureInfo = FaceCaptureInfo(),
) {
    var captureInfo: FaceCaptureInfo = captureInfo
        private set

    var cropBitmap: Bitmap? = null

    fun updateCaptureInfo(update: (FaceCaptureInfo) -> FaceCaptureInfo) {
        captureInfo = update(captureInfo)
    }
}
