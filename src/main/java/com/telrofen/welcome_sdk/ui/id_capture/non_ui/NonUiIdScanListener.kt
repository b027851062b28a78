package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.compose.ui.geometry.Rect
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.IdScan
import kotlinx.coroutines.Deferred

/**
 * Headless (non-UI) listener for the ID scan module.
 *
 * Mirrors the feedback and lifecycle events exposed by the UI flow via
 * [com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState], but without any rendered UI.
 *
 * The calls are linked together in a state machine: once the caller has responded to an
 * [onPhotoCaptured] callback, it MUST respond via either [onReadyToProceedWithIdFront] or
 * [onReadyToProceedWithIdBack], depending on which side of the object was scanned, to continue
 * the state machine. The caller guarantees mutual exclusion between these two calls.
 *
 * To reiterate: do not ignore or skip calls in the state machine. Respond to all callbacks for
 * guaranteed correct functioning.
 *
 * Exceptions and their implications:
 *
 * [com.telrofen.welcome_sdk.commons.exceptions.IncodeException] carries a `isTerminal` flag. When
 * `isTerminal` is `true`, the encountered exception is a Terminal Error and ends the scan through
 * [onIdScanCompleted]. When it's `false`, it implies that it's a Retake Error, reported through
 * [onUploadingFinished], and the scanning flow must be repeated by the user.
 *
 * Here's a snapshot of the state machine:
 *
 * ┌────────────────────────────┐
 * │        START FLOW          │
 * └────────────────────────────┘
 *              │
 *              ▼
 * ┌────────────────────────────┐
 * │ onIdAttributesChanged      │ ← Object type and orientation set, overlay prepared
 * └────────────────────────────┘
 *              │
 *              ▼
 *      ┌────────────────────────┐
 *      │ onSwitchToManualCapture│  ← Switch from automatic to manual capture
 *      └────────────────────────┘
 *              │
 *              ▼
 * ┌──────────────────────────────┐
 * │ onRealtime events            │ ← Feedback (e.g., FillTheFrame, MisalignedId, etc.)
 * └──────────────────────────────┘
 *              │
 *              ▼
 *      ┌────────────────────────┐
 *      │ onCapturingPhoto       │ ← Just before snapshot capture
 *      └────────────────────────┘
 *              │
 *              ▼
 *      ┌────────────────────────┐
 *      │ onPhotoCaptured        │ ← Gives cropped and full-frame Bitmaps
 *      └────────────────────────┘
 *              │
 *              ▼
 *      ┌──────────────────────────────────────────────────────┐
 *      │ onReadyToProceedWith[IdType]                         │  ← Called when object side processing completes
 *      └──────────────────────────────────────────────────────┘
 *              │
 *              ▼
 *      ┌─────────────────────────────┐
 *      │ onAnalyzingAndUploadingFrame│ ← Progress during analysis
 *      └─────────────────────────────┘
 *              │
 *              ▼
 *      ┌────────────────────────┐
 *      │ onIdScanCompleted      │ ← End of flow
 *      └────────────────────────┘
 */
@Keep
public interface NonUiIdScanListener {
    /** Emit this call before setting up the non-Ui module for consistency. */
    public fun onIdAttributesChanged(
        isVertical: Boolean,
        idType: IdScan.IdType,
        recommendedGuideline: Rect,
    )

    /** Emit this call when the transition between steps or the beginning of the flow starts. */
    public fun onLoading()

    /** Emit this call when uploading of a capture has finished; a supplied exception is a retake error. */
    public fun onUploadingFinished(incodeException: IncodeException? = null)

    /**
     * Emit this call when the underlying ID Scan has finished. All resources dedicated for the scan should
     * be freed.
     * @param exception if supplied means that a unrecoverable error happened, the document
     * scan can't continue after this.
     */
    public fun onIdScanCompleted(exception: IncodeException? = null)

    /** Emit this call when the underlying ID Scan switches from automatic to manual capture. */
    public fun onSwitchToManualCapture()

    /** Emit this when a photo is about to be captured. */
    public fun onCapturingPhoto()

    /**
     * Emit this when capture either is completed (manual) or flash triggered (automatic).
     * @param croppedFrame supplies a [Deferred] cropped [Bitmap] that has been captured.
     * @param fullFrame supplies a [Deferred] full [Bitmap] that has been captured.
     */
    public fun onPhotoCaptured(
        croppedFrame: () -> Deferred<Bitmap?>,
        fullFrame: () -> Deferred<Bitmap?>,
    )

    /** Emit this when the ID scans its front. */
    public fun onReadyToProceedWithIdFront()

    /** Emit this when the ID scans its back. */
    public fun onReadyToProceedWithIdBack()

    /** Emits this call to show the user how the upload is proceeding between snaps. */
    public fun onAnalyzingAndUploadingFrame(progress: Float)

    /**
     * Emits this to give UI feedback to the user about the current state of the capture.
     */
    public fun onRealtimeFeedback(idScanRealtimeFeedback: IdScanRealtimeFeedback)
}
