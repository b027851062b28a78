package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import com.telrofen.camera.analysis.AnalysisCallback
import com.telrofen.camera.commons.utils.Side
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

/**
 * Events that can occur during document analysis, one per analysed frame.
 */
sealed interface DocumentAnalysisEvent : AnalysisCallback {

    /**
     * Whether the frame's document was classified as a known side or passport page.
     */
    val isClassified: Boolean get() = false

    /** Short name of the event, for debug output. */
    val description: String get() = javaClass.simpleName

    /**
     * The bounds of a document were detected in the frame
     */
    data class BoundsDetected(val captureInfo: CaptureInfo) : DocumentAnalysisEvent

    /**
     * The document in the frame was classified: its type and the side shown
     */
    data class IdTypeExtracted(
        val captureInfo: CaptureInfo,
        val idType: IdScan.IdType?,
        val side: Side?,
    ) : DocumentAnalysisEvent {
        override val isClassified: Boolean get() = idType == IdScan.IdType.PASSPORT || side != null
    }

    /**
     * Generated a document capture candidate, with the full and the cropped bitmap
     */
    data class CaptureCandidateGenerated(
        val bitmap: Bitmap,
        val croppedBitmap: Bitmap,
        val captureInfo: CaptureInfo,
    ) : DocumentAnalysisEvent {
        override val isClassified: Boolean get() = captureInfo.documentType != DocumentType.NONE
    }

    /**
     * The document shows too much glare
     */
    data class Glare(val captureInfo: CaptureInfo) : DocumentAnalysisEvent

    /**
     * The document does not fill the capture frame as required
     */
    sealed class NotAligned(open val captureInfo: CaptureInfo) : DocumentAnalysisEvent {
        /**
         * The document is too small in the frame (too far away)
         */
        data class TooSmall(override val captureInfo: CaptureInfo) : NotAligned(captureInfo)

        /**
         * The document is too large in the frame (too close)
         */
        data class TooLarge(override val captureInfo: CaptureInfo) : NotAligned(captureInfo)
    }

    /**
     * The document's orientation in the frame
     */
    data class Orientation(val isVertical: Boolean) : DocumentAnalysisEvent
}
