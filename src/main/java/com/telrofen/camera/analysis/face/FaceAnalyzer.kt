package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import app.face.AttributeExtractionStage
import app.face.ClosedEyesStage
import app.face.DistanceStage
import app.face.EnrichCaptureStage
import app.face.FaceCaptureCandidateStage
import app.face.FaceCropStage
import app.face.FaceDetectedStage
import app.face.FaceDetectionStage
import app.face.FaceSizeFilter
import app.face.FaceTiltStage
import app.face.HeadCoverStage
import app.face.ImageQualityStage
import app.face.LandmarksStage
import app.face.LensesStage
import app.face.MaskStage
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit

/**
 * The selfie camera's frame analysis: each frame goes through the face stages in order. The first
 * stage that stops decides the frame's event; a frame that passes every stage comes to the last
 * event a stage reported (the capture candidate).
 */
class FaceAnalyzer(
    private val stages: List<Analyzer<FaceAnalysisInput, FaceAnalysisEvent>>,
    private val config: Config,
    private val log: (String) -> Unit = {},
) : FrameAnalyzer<FaceAnalysisEvent> {

    /**
     * The analysis settings. Sizes are in the frame's pixels; the face may turn or tilt by at most
     * [faceTiltRotationAngle] degrees. The attribute checks are off unless set.
     */
    data class Config(
        val strictBlurDetection: Boolean = false,
        val qualityThreshold: Float,
        val minFaceSizeDimension: Float,
        val livenessThreshold: Float,
        val faceSizeConstraintProvider: () -> FaceSizeConstraint,
        val faceDetectorThreshold: Float = 0.95f,
        val faceTiltRotationAngle: Float = 20f,
        val isLensesCheckEnabled: Boolean = false,
        val isMaskCheckEnabled: Boolean = false,
        val isClosedEyesCheckEnabled: Boolean = false,
        val isHeadCoverCheckEnabled: Boolean = false,
    )

    /** Where the face box must lie, as shares (0 to 1) of the frame's width and height. */
    data class FaceSizeConstraint(val minX: Float, val minY: Float, val maxX: Float, val maxY: Float)

    override fun processBitmap(bitmap: Bitmap): FaceAnalysisEvent {
        val input = FaceAnalysisInput(bitmap, config)
        var event: FaceAnalysisEvent? = null
        for (stage in stages) {
            when (val result = stage.analyze(input, log)) {
                is Analyzer.Result.Stop -> return result.event
                is Analyzer.Result.Continue -> result.event?.let { event = it }
            }
        }
        return event ?: FaceAnalysisEvent.NoFaceDetected(input.captureInfo)
    }

    companion object {
        /**
         * The analyzer of the selfie stream, or null when a kit it needs is missing. The frame
         * size is the camera preview's and is not needed by the stages.
         */
        @JvmStatic
        fun initOrNull(
            faceDetector: SelfieFaceDetectorKit?,
            faceQuality: SelfieFaceQualityKit?,
            recog: RecogKit?,
            faceAttributesAnalyzer: FaceAttributesDetectorKit?,
            facePAD: FacePadKit?,
            config: Config,
            imgSize: Int,
        ): FaceAnalyzer? {
            val kits = FaceKitWrapper(
                detectorKit = faceDetector ?: return null,
                qualityKit = faceQuality ?: return null,
                attributeKit = faceAttributesAnalyzer ?: return null,
                padKit = facePAD,
                recogKit = recog ?: return null,
            )
            return FaceAnalyzer(
                listOf(
                    FaceDetectionStage(kits),
                    FaceDetectedStage(),
                    FaceSizeFilter(config.faceSizeConstraintProvider),
                    LandmarksStage(),
                    DistanceStage(),
                    FaceTiltStage(),
                    EnrichCaptureStage(),
                    ImageQualityStage(kits),
                    FaceCropStage(),
                    AttributeExtractionStage(kits),
                    MaskStage(),
                    HeadCoverStage(),
                    LensesStage(),
                    ClosedEyesStage(),
                    FaceCaptureCandidateStage(),
                ),
                config,
            )
        }
    }
}
