/*
 * Dispatches each ID capture screen event to its view model handler; the three document choices
 * share one handler that takes the ID type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent.DocumentSelectionUiEventInit

internal fun IdCaptureModuleViewModel.handleUiEvent(event: InitIdCaptureUiEvent) {
    when (event) {
        DocumentSelectionUiEventInit.IdentityCardSelected -> handleDocumentSelected(IdScan.IdType.ID)
        DocumentSelectionUiEventInit.PassportSelected -> handleDocumentSelected(IdScan.IdType.PASSPORT)
        DocumentSelectionUiEventInit.DigitalIdSelected -> handleDocumentSelected(IdScan.IdType.DIGITAL_ID)
        InitIdCaptureUiEvent.ContinueFromAgeVerificationTutorial -> {
            handleAgeVerificationTutorialContinueClicked()
        }
        // Continuing from the tutorial and replacing the file from digital ID review run the same
        // handler, so a change there affects both.
        InitIdCaptureUiEvent.ContinueFromTutorial,
        InitIdCaptureUiEvent.ReplaceFileFromDigitalIdReview,
        -> {
            handleTutorialContinueClicked()
        }
        InitIdCaptureUiEvent.ScanIdFromUploadError -> handleDigitalIdUploadError()
        InitIdCaptureUiEvent.PermissionGranted -> handlePermissionGranted()
        InitIdCaptureUiEvent.ContinueFromDigitalIdReview -> {
            onReviewDigitalIdContinueClicked()
        }
        InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess -> onDigitalIdSuccessContinue()
        is InitIdCaptureUiEvent.StartPdfUpload -> startPdfUpload(event.uri)
    }
}
