/*
 * Mutable holder of landmark points and visibility flags, whose derived checks each require both
 * flags of a pair to be true.
 */
package com.telrofen.camera.analysis.face

import android.graphics.PointF

class FaceLandmarks {
    var rotation = 0

    var leftEye: PointF = PointF()
    var rightEye: PointF = PointF()
    var mouthVisible = false
    var leftMouth: PointF = PointF()
    var rightMouth: PointF = PointF()
    var noseVisible = false
    var noseTip: PointF = PointF()
    var isSmiling = false

    var eyesVisible = false
    var faceAligned = false

    val isAligned: Boolean
        get() = eyesVisible && faceAligned

    val hasMouthAndNose: Boolean
        get() = mouthVisible && noseVisible

    companion object {
        /**
         * Same effect as assigning the public rotation property directly.
         */
        fun setRotation(landmarks: FaceLandmarks, rotation: Int) {
            landmarks.rotation = rotation
        }
    }
}
