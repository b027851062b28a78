package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import kotlin.math.hypot
import kotlin.math.min

/**
 * Where the face lies in the frame, worked out from its landmarks: a square face box centred
 * between the eyes and the mouth, its side [FACE_SIDE_PER_EYE_MOUTH] times the distance from the
 * eyes' midpoint to the mouth's midpoint. Lengths are in the frame's pixels.
 */
class FaceMetadata(landmarks: FaceLandmarks, image: Bitmap) {
    val imageWidth: Float = image.width.toFloat()
    val imageHeight: Float = image.height.toFloat()

    /** The frame's short side: the largest face box that fits in it. */
    val maxSize: Float = min(imageWidth, imageHeight)

    val width: Float
    val height: Float
    val left: Float
    val top: Float

    init {
        val eyesX = (landmarks.leftEye.x + landmarks.rightEye.x) / 2
        val eyesY = (landmarks.leftEye.y + landmarks.rightEye.y) / 2
        val mouthX = (landmarks.leftMouth.x + landmarks.rightMouth.x) / 2
        val mouthY = (landmarks.leftMouth.y + landmarks.rightMouth.y) / 2
        val side = FACE_SIDE_PER_EYE_MOUTH * hypot(mouthX - eyesX, mouthY - eyesY)
        width = side
        height = side
        left = (eyesX + mouthX) / 2 - side / 2
        top = (eyesY + mouthY) / 2 - side / 2
    }

    /** The face box's side as a share of the frame's short side. */
    val ratio: Float = width / maxSize

    /** The face box's side. */
    fun size(): Float = width

    /** The box's nearer distance to the top or left edge; negative when it leaves the frame there. */
    fun offset(): Float = min(left, top)

    /**
     * The box's nearer distance to the right or bottom edge as a share of the short side; negative
     * when it leaves the frame there.
     */
    fun scale(): Float = min(imageWidth - (left + width), imageHeight - (top + height)) / maxSize

    /** The most that the face's share and its margin to the right or bottom may add up to. */
    fun limit(): Float = 1f

    companion object {
        const val FACE_SIDE_PER_EYE_MOUTH = 2.8f
    }
}
