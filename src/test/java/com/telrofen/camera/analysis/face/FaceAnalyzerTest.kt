package com.telrofen.camera.analysis.face

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import com.telrofen.recogkit.Face
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.QualityResult
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Selfie capture through the welcome SDK: each camera frame goes through the face stages of
 * the selfie analyzer. A centred, upright face of good quality becomes a capture candidate with
 * the face cropped out; a face turned too far, placed outside the guide or too small stops the
 * frame with the matching feedback event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceAnalyzerTest {

    /** Reports one face with the given box and turn, its landmarks placed in the box as on a real face. */
    private class OneFace(private val x: Int, private val size: Int, private val yaw: Float) : SelfieFaceDetectorKit() {
        override fun detect(bitmap: Bitmap, threshold: Float): List<Face> {
            fun at(dx: Float, dy: Float) = PointF(x + dx * size, x + dy * size)
            return listOf(
                Face(
                    Face.Rect(x, x, size, size), yaw = yaw,
                    leftEye = at(0.3f, 0.35f), rightEye = at(0.7f, 0.35f),
                    leftMouthCorner = at(0.35f, 0.8f), rightMouthCorner = at(0.65f, 0.8f),
                    noseTip = at(0.5f, 0.58f),
                ),
            )
        }
    }

    private object GoodQuality : SelfieFaceQualityKit() {
        override fun estimateFaceQuality(
            bitmap: Bitmap, rightEyeX: Float, rightEyeY: Float, leftEyeX: Float, leftEyeY: Float,
            noseTipX: Float, noseTipY: Float, rightMouthX: Float, rightMouthY: Float, leftMouthX: Float, leftMouthY: Float,
        ) = QualityResult(0.9f, true)
    }

    private fun analyze(detector: SelfieFaceDetectorKit): FaceAnalysisEvent {
        val config = FaceAnalyzer.Config(
            qualityThreshold = 0.5f,
            minFaceSizeDimension = 100f,
            livenessThreshold = 0.5f,
            faceSizeConstraintProvider = { FaceAnalyzer.FaceSizeConstraint(0.2f, 0.2f, 0.8f, 0.95f) },
        )
        val analyzer = FaceAnalyzer.initOrNull(detector, GoodQuality, RecogKit(), FaceAttributesDetectorKit(), null, config, 400)!!
        val frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        return analyzer.processBitmap(frame)
    }

    @Test
    fun centredUprightFaceBecomesACaptureCandidate() {
        val event = analyze(OneFace(x = 100, size = 200, yaw = 0f)) as FaceAnalysisEvent.FaceCaptureCandidateGenerated
        val box = event.captureInfo.faceMetadata!!
        assertEquals(box.width.toInt() to box.height.toInt(), event.croppedBitmap.width to event.croppedBitmap.height)
        assertEquals(true, event.captureInfo.magicCropPassed)
        assertEquals(0.9f, event.captureInfo.qualityScore)
    }

    @Test
    fun faceOutOfPlaceTurnedOrSmallStopsTheFrameWithItsFeedback() {
        assertTrue(analyze(OneFace(x = 100, size = 200, yaw = 30f)) is FaceAnalysisEvent.FaceRotated.Right)
        assertTrue(analyze(OneFace(x = 10, size = 200, yaw = 0f)) is FaceAnalysisEvent.FaceNotInConstraint)
        assertTrue(analyze(OneFace(x = 180, size = 40, yaw = 0f)) is FaceAnalysisEvent.WrongDistance.TooFar)
        assertTrue(analyze(SelfieFaceDetectorKit()) is FaceAnalysisEvent.NoFaceDetected)
    }
}
