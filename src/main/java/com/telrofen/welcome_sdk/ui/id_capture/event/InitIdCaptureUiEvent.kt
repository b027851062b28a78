/*
 * Lists, as a sealed interface, the UI events for starting ID capture: tutorial continuations,
 * permission grant, upload error retry, document type choice, digital ID review steps and PDF
 * upload. A `when` over it can be exhaustive. Only StartPdfUpload carries data, the chosen file's
 * Uri.
 */
package com.telrofen.welcome_sdk.ui.id_capture.event

import android.net.Uri

internal sealed interface InitIdCaptureUiEvent {

    object ContinueFromTutorial : InitIdCaptureUiEvent

    object ContinueFromAgeVerificationTutorial : InitIdCaptureUiEvent

    object PermissionGranted : InitIdCaptureUiEvent

    object ScanIdFromUploadError : InitIdCaptureUiEvent

    /**
     * Nested sealed group, so the document choices can be matched together or one by one.
     */
    sealed class DocumentSelectionUiEventInit : InitIdCaptureUiEvent {
        object IdentityCardSelected : DocumentSelectionUiEventInit()
        object PassportSelected : DocumentSelectionUiEventInit()
        object DigitalIdSelected : DocumentSelectionUiEventInit()
    }

    object ContinueFromDigitalIdReview : InitIdCaptureUiEvent

    object ContinueFromDigitalIdSuccess : InitIdCaptureUiEvent

    object ReplaceFileFromDigitalIdReview : InitIdCaptureUiEvent

    data class StartPdfUpload(val uri: Uri) : InitIdCaptureUiEvent
}
