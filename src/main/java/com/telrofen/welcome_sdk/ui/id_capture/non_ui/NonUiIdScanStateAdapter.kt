/*
 * Turns each CaptureUiState from the ID capture flow into the matching NonUiIdScanListener
 * callback, so a headless caller sees the same lifecycle as the rendered UI. The single adapt
 * function switches on the state's descriptor and makes at most two listener calls per state. It
 * keeps nothing between calls. Captured frames are not copied up front: the listener gets lambdas
 * that start a copy job on the view model's scope when invoked. Descriptors with no headless
 * counterpart are only logged.
 */
package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState.Descriptor
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import timber.log.Timber
import kotlinx.coroutines.async

internal object NonUiIdScanStateAdapter {

    /**
     * Each call handles exactly one state; because nothing here remembers the previous descriptor,
     * a repeated state produces a repeated callback.
     */
    fun adapt(
        captureUiState: CaptureUiState,
        listener: NonUiIdScanListener,
        previewView: PreviewView,
        viewModel: IdCaptureViewModel,
    ) {
        with(listener) {
            when (captureUiState.descriptor) {
                Descriptor.Init, Descriptor.ChangeDocumentType -> {
                    val idType = captureUiState.captureFrameSpec.documentType.toIdType()
                    val isVertical = captureUiState.captureFrameSpec.vertical
                    // The rectangle is computed when the state arrives, from the document type,
                    // orientation and preview view, and passed straight to the listener.
                    val guidelineSpecs = CaptureGuidelineSpecs.deriveCaptureGuidelineSize(
                        idType,
                        isVertical,
                        previewView,
                    )
                    onIdAttributesChanged(
                        isVertical = isVertical,
                        idType = idType,
                        recommendedGuideline = guidelineSpecs,
                    )
                }

                Descriptor.Loading -> onLoading()
                Descriptor.TakePhotoManually -> onSwitchToManualCapture()
                Descriptor.TakingPhotoManually -> onCapturingPhoto()
                // Only a counter value that converts to 3 triggers onCapturingPhoto; null or any
                // other value produces no callback for this state.
                Descriptor.TakingPhoto -> if (captureUiState.shooterCounterValue?.toInt() == 3) {
                    onCapturingPhoto()
                }

                Descriptor.TakingPhotoFlash, Descriptor.TakingPhotoManuallyCompleted -> {
                    // Every invocation starts a new async job, so calling a lambda twice makes two
                    // copies; a job yields null instead of failing when extraction or copying
                    // throws.
                    val getCapturedFrame = { cropped: Boolean ->
                        viewModel.viewModelScope.async {
                            try {
                                // Bitmap.copy returns a new immutable ARGB_8888 bitmap, so the
                                // listener does not receive the holder's bitmap itself.
                                viewModel.captureResultHolder
                                    .getCaptureRequired(cropped)
                                    .copy(Bitmap.Config.ARGB_8888, false)
                            } catch (e: Exception) {
                                Timber.e(e, "Error while extracting frame, isCropped:$cropped")
                                null
                            }
                        }
                    }
                    onPhotoCaptured(
                        croppedFrame = { getCapturedFrame(true) },
                        fullFrame = { getCapturedFrame(false) }
                    )
                }

                Descriptor.FeedbackFillTheFrame ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.FillTheFrame)

                Descriptor.FeedbackMisalignedId ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.MisalignedId)

                Descriptor.FeedbackBlurryId ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.BlurryId)

                Descriptor.FeedbackTooDark ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.TooDark)

                Descriptor.FeedbackGlareId ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.GlareId)

                Descriptor.FeedbackWrongIdSideFront ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.WrongIdSideFront)

                Descriptor.FeedbackWrongIdSideBack ->
                    onRealtimeFeedback(IdScanRealtimeFeedback.WrongIdSideBack)

                Descriptor.AnalyzingDocument -> {
                    // Falls back to 1.0f when the state carries no analyzing model.
                    onAnalyzingAndUploadingFrame(
                        progress = captureUiState.analyzingDocumentModel?.progress ?: 1.0f
                    )
                }

                Descriptor.SuccessfullyProcessedScanFront, Descriptor.SuccessfullyProcessedScanBack -> {
                    // Reports the upload as finished without an error before telling the listener
                    // which side to proceed with.
                    onUploadingFinished()
                    // Repeats the descriptor check only to choose the side; the else branch cannot
                    // be reached from the outer case.
                    when (captureUiState.descriptor) {
                        Descriptor.SuccessfullyProcessedScanFront -> onReadyToProceedWithIdFront()
                        Descriptor.SuccessfullyProcessedScanBack -> onReadyToProceedWithIdBack()
                        else -> {}
                    }
                }

                Descriptor.ErrorUnacceptableId,
                Descriptor.ErrorThereWasAProblem,
                -> {
                    // Guarantees a non-null exception for the listener; when the info model or its
                    // exception is missing, a generic exception is used instead.
                    val incodeException = captureUiState.infoModel?.incodeException
                        ?: IncodeException.GenericException(IllegalStateException("Unknown error"))
                    // Terminal errors end the scan; all others allow a retake.
                    if (captureUiState.infoModel?.incodeException?.isTerminal == true) {
                        // The terminal check reads the state's own exception, so when the generic
                        // fallback is used the error counts as non-terminal and goes to
                        // onUploadingFinished as a retake.
                        onIdScanCompleted(incodeException)
                    } else {
                        onUploadingFinished(incodeException)
                    }
                }

                // The only place where onIdScanCompleted is called without an exception.
                Descriptor.SuccessfullyProcessedContinue -> onIdScanCompleted()

                Descriptor.PreInit,
                Descriptor.ShowTheBackOfYourId,
                Descriptor.HelpScreen,
                Descriptor.CloseHelpScreen,
                Descriptor.ReviewPhoto,
                -> {
                    // These states have no listener counterpart and produce only a debug log,
                    // never a callback.
                    Timber.d(
                        "State: ${captureUiState.descriptor} not " +
                                "mapped to IdScanHeadlessListener.",
                    )
                }
            }
        }
    }
}
