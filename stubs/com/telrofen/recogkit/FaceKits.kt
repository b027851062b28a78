// A stand-in for the recogkit native face engine (not served): the face, its attributes and the
// quality verdict it reports, and the kits the selfie analysis calls. Without the engine no kit
// finds anything: the detector sees no face, the attribute detector reports none, the quality
// check fails, the presentation-attack check and the template give no answer. Each kit is open so
// that a caller may supply one that answers.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.PointF

/** A detected face: its box in the frame, its head pose in degrees and its landmarks, when found. */
class Face(
    @JvmField val rect: Rect,
    val yaw: Float = 0f,
    val roll: Float = 0f,
    val leftEye: PointF? = null,
    val rightEye: PointF? = null,
    val leftMouthCorner: PointF? = null,
    val rightMouthCorner: PointF? = null,
    val noseTip: PointF? = null,
) {
    class Rect(@JvmField val x: Int, @JvmField val y: Int, @JvmField val width: Int, @JvmField val height: Int)
}

class FaceAttributes(
    val closedEyes: Boolean = false,
    val headwear: Boolean = false,
    val eyeglasses: Boolean = false,
    val mask: Boolean = false,
)

class QualityResult(val qualityScore: Float, val qualityPass: Boolean)

open class SelfieFaceDetectorKit {
    open fun detect(bitmap: Bitmap, threshold: Float): List<Face> = emptyList()
}

open class SelfieFaceQualityKit {
    open fun estimateFaceQuality(
        bitmap: Bitmap,
        rightEyeX: Float, rightEyeY: Float,
        leftEyeX: Float, leftEyeY: Float,
        noseTipX: Float, noseTipY: Float,
        rightMouthX: Float, rightMouthY: Float,
        leftMouthX: Float, leftMouthY: Float,
    ): QualityResult = QualityResult(0f, false)
}

open class FaceAttributesDetectorKit {
    open fun detectAttributes(bitmap: Bitmap, rightEyeX: Float, rightEyeY: Float, leftEyeX: Float, leftEyeY: Float): FaceAttributes =
        FaceAttributes()
}

open class FacePadKit {
    /** The liveness confidence of the face in [cropBitmap], or null when it cannot tell. */
    open fun detectSpoof(bitmap: Bitmap, cropBitmap: Bitmap, threads: Int): Float? = null
}

open class RecogKit {
    /** The face's recognition template, or null when none could be made. */
    open fun extractTemplate(bitmap: Bitmap): String? = null
}
