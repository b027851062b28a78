// A stand-in for the recogkit native face engine (not served): the face, its attributes and the
// quality verdict it reports, and the kits the selfie analysis calls. The detector, the quality
// check and the attribute detector do plain image work in place of the engine's models: the face
// is the region of skin-coloured pixels, its eyes the dark spots in its upper half and its mouth
// corners the ends of the dark line in its lower part, its turn and tilt follow from where the
// eyes sit; a face lit too dim or too bright is of low quality; eyes not dark are closed and a
// mouth area without skin is masked. The presentation-attack check and the template give no
// answer. Each kit is open so that a caller may supply one that answers.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.Color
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
    open fun detect(bitmap: Bitmap, threshold: Float): List<Face> {
        val image = Pixels(bitmap)
        var left = image.width
        var top = image.height
        var right = -1
        var bottom = -1
        for (y in 0 until image.height) for (x in 0 until image.width) if (image.isSkin(x, y)) {
            left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
        }
        val width = right - left + 1
        val height = bottom - top + 1
        if (right < 0 || width * height < image.width * image.height / 100) return emptyList()
        val rect = Face.Rect(left, top, width, height)
        val centreX = left + width / 2f
        fun dark(fromY: Int, toY: Int, leftHalf: Boolean) = (fromY until toY).flatMap { y ->
            (left until right).filter { x -> (x < centreX) == leftHalf && image.luminance(x, y) < 0.3 }.map { x -> PointF(x.toFloat(), y.toFloat()) }
        }
        fun List<PointF>.centre() = if (isEmpty()) null else PointF(map { it.x }.average().toFloat(), map { it.y }.average().toFloat())
        val eyesTo = top + height / 2
        val leftEye = dark(top, eyesTo, true).centre()
        val rightEye = dark(top, eyesTo, false).centre()
        val mouth = dark(top + height * 3 / 5, bottom, true) + dark(top + height * 3 / 5, bottom, false)
        if (leftEye == null || rightEye == null || mouth.isEmpty()) return listOf(Face(rect))
        val leftMouth = mouth.minBy { it.x }
        val rightMouth = mouth.maxBy { it.x }
        val eyesX = (leftEye.x + rightEye.x) / 2
        val eyesY = (leftEye.y + rightEye.y) / 2
        val noseTip = PointF(eyesX, eyesY + ((leftMouth.y + rightMouth.y) / 2 - eyesY) * 0.6f)
        // Eyes shifted from the face's middle turn it; a slanted eye line tilts it.
        val yaw = (eyesX - centreX) / (width / 2f) * 90f
        val roll = Math.toDegrees(Math.atan2((rightEye.y - leftEye.y).toDouble(), (rightEye.x - leftEye.x).toDouble())).toFloat()
        return listOf(Face(rect, yaw, roll, leftEye, rightEye, leftMouth, rightMouth, noseTip))
    }
}

/** A frame's pixels, read once. */
internal class Pixels(bitmap: Bitmap) {
    val width = bitmap.width
    val height = bitmap.height
    private val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }

    fun luminance(x: Int, y: Int): Double = pixels[y * width + x].let { (0.299 * Color.red(it) + 0.587 * Color.green(it) + 0.114 * Color.blue(it)) / 255.0 }

    /** Skin: reddish, red over green over blue, clearly more red than blue. */
    fun isSkin(x: Int, y: Int): Boolean = pixels[y * width + x].let {
        val r = Color.red(it); val g = Color.green(it); val b = Color.blue(it)
        r > 90 && r > g && g > b && r - b > 40
    }
}

open class SelfieFaceQualityKit {
    open fun estimateFaceQuality(
        bitmap: Bitmap,
        rightEyeX: Float, rightEyeY: Float,
        leftEyeX: Float, leftEyeY: Float,
        noseTipX: Float, noseTipY: Float,
        rightMouthX: Float, rightMouthY: Float,
        leftMouthX: Float, leftMouthY: Float,
    ): QualityResult {
        // The face's light: the mean luminance over the box the landmarks span, widened by a fifth.
        val image = Pixels(bitmap)
        val xs = listOf(rightEyeX, leftEyeX, noseTipX, rightMouthX, leftMouthX)
        val ys = listOf(rightEyeY, leftEyeY, noseTipY, rightMouthY, leftMouthY)
        val padX = (xs.max() - xs.min()) / 5
        val padY = (ys.max() - ys.min()) / 5
        val left = (xs.min() - padX).toInt().coerceIn(0, image.width - 1)
        val right = (xs.max() + padX).toInt().coerceIn(left, image.width - 1)
        val top = (ys.min() - padY).toInt().coerceIn(0, image.height - 1)
        val bottom = (ys.max() + padY).toInt().coerceIn(top, image.height - 1)
        val light = (top..bottom).flatMap { y -> (left..right).map { x -> image.luminance(x, y) } }.average().toFloat()
        return QualityResult(light, light in 0.3f..0.95f)
    }
}

open class FaceAttributesDetectorKit {
    open fun detectAttributes(bitmap: Bitmap, rightEyeX: Float, rightEyeY: Float, leftEyeX: Float, leftEyeY: Float): FaceAttributes {
        val image = Pixels(bitmap)
        fun at(x: Float, y: Float) = x.toInt().coerceIn(0, image.width - 1) to y.toInt().coerceIn(0, image.height - 1)
        val eyes = listOf(at(rightEyeX, rightEyeY), at(leftEyeX, leftEyeY))
        // The mouth lies about one eye distance below the eyes' midpoint.
        val eyeDistance = Math.abs(rightEyeX - leftEyeX)
        val (mouthX, mouthY) = at((rightEyeX + leftEyeX) / 2, (rightEyeY + leftEyeY) / 2 + eyeDistance)
        val around = (-2..2).flatMap { dy -> (-4..4).map { dx -> (mouthX + dx).coerceIn(0, image.width - 1) to (mouthY + dy).coerceIn(0, image.height - 1) } }
        return FaceAttributes(
            closedEyes = eyes.all { (x, y) -> image.luminance(x, y) >= 0.3 },
            mask = around.none { (x, y) -> image.isSkin(x, y) || image.luminance(x, y) < 0.3 },
        )
    }
}

open class FacePadKit {
    /** The liveness confidence of the face in [cropBitmap], or null when it cannot tell. */
    open fun detectSpoof(bitmap: Bitmap, cropBitmap: Bitmap, threads: Int): Float? = null
}

open class RecogKit {
    /** The face's recognition template, or null when none could be made. */
    open fun extractTemplate(bitmap: Bitmap): String? = null
}
