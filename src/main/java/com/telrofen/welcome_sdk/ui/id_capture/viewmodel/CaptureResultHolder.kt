package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import com.telrofen.camera.analysis.document.CaptureInfo
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

/**
 * The capture of the side being scanned: the best automatic candidate so far, or the frame the
 * user took by hand with the analysis of it.
 */
internal class CaptureResultHolder {

    /** The best automatic candidate so far. */
    @Volatile
    @get:JvmName("autoCaptureResult")
    var autoCaptureResult: DocumentAnalysisEvent.CaptureCandidateGenerated? = null
        private set

    @Volatile
    private var manualCapture: Bitmap? = null

    /** The analysis of the manual capture; null without an analyzer. */
    @Volatile
    var manualCaptureResult: DocumentAnalysisEvent? = null

    fun isManualCapture(): Boolean = manualCapture != null

    fun containsAutoCaptureResult(): Boolean = autoCaptureResult != null

    fun getAutoCaptureResult(): DocumentAnalysisEvent.CaptureCandidateGenerated? = autoCaptureResult

    fun updateManualCapture(bitmap: Bitmap) {
        manualCapture = bitmap
    }

    /**
     * Keeps the candidate when there is none yet or it scores higher than the one held.
     */
    @Synchronized
    fun updateAutoCaptureResultConditionally(candidate: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        val current = autoCaptureResult
        if (current == null || (candidate.captureInfo.score ?: 0f) > (current.captureInfo.score ?: 0f)) {
            autoCaptureResult = candidate
        }
    }

    /** A manual capture in which the analysis found no document. */
    fun isManualCaptureAndCandidateNotDetected(): Boolean =
        isManualCapture() && manualCaptureResult !is DocumentAnalysisEvent.CaptureCandidateGenerated

    /**
     * The image to upload: the manual capture when there is one, else the automatic candidate;
     * [cropped] asks for the document cut out of the frame where the analysis found it.
     */
    fun getCaptureRequired(cropped: Boolean = false): Bitmap {
        manualCapture?.let { manual ->
            val analysed = manualCaptureResult as? DocumentAnalysisEvent.CaptureCandidateGenerated
            return if (cropped && analysed != null) analysed.croppedBitmap else manual
        }
        val auto = requireNotNull(autoCaptureResult) { "No capture taken" }
        return if (cropped) auto.croppedBitmap else auto.bitmap
    }

    /** What the analysis saw in the capture to upload; a manual capture may have no analysis. */
    fun captureInfo(): CaptureInfo? = if (isManualCapture()) {
        manualCaptureResult?.captureInfoOrNull() ?: CaptureInfo()
    } else {
        autoCaptureResult?.captureInfo
    }

    fun finalEvent(): DocumentAnalysisEvent? = if (isManualCapture()) manualCaptureResult else autoCaptureResult

    fun clear() {
        autoCaptureResult = null
        manualCapture = null
        manualCaptureResult = null
    }

    private fun DocumentAnalysisEvent.captureInfoOrNull(): CaptureInfo? = when (this) {
        is DocumentAnalysisEvent.BoundsDetected -> captureInfo
        is DocumentAnalysisEvent.IdTypeExtracted -> captureInfo
        is DocumentAnalysisEvent.CaptureCandidateGenerated -> captureInfo
        is DocumentAnalysisEvent.Glare -> captureInfo
        is DocumentAnalysisEvent.NotAligned -> captureInfo
        is DocumentAnalysisEvent.Orientation -> null
    }
}
