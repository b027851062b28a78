/*
 * Supplies a fixed sequence of capture screen states for Compose previews, each built from a fresh
 * default state and chained through CaptureUiState's transition methods. The entries cover the
 * help screen, manual capture, each error hint, the photo progress steps, flash, the back-of-ID
 * prompt, analysis for several document types, an error, and success.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.sequences.Sequence

/**
 * Compose previews annotated with this provider render once for every state in values, in sequence
 * order.
 */
internal class CaptureUiStateList : PreviewParameterProvider<CaptureUiState> {
    override val values: Sequence<CaptureUiState> =
        with(CaptureUiState) {
            sequenceOf<CaptureUiState>(
                default(),
                default().HelpScreen(),
                default().TakePhotoManually(),
                default().ErrorFillTheFrame(isFrameDetected = false),
                default().ErrorMisalignedId(),
                default().ErrorBlurryId(),
                default().ErrorGlareId(),
                default().TakingPhoto(),
                default().TakingPhoto(takingPhotoProgress = 3),
                default().TakingPhoto(takingPhotoProgress = 2),
                default().TakingPhoto(takingPhotoProgress = 1),
                default().TakingPhotoFlash(),
                default().ShowTheBackOfYourId(),
                default().AnalyzingDocument(),
                default().ChangeDocumentType(
                    DocumentType.BACK_ID
                ).AnalyzingDocument(),
                default().ChangeDocumentType(
                    DocumentType.PASSPORT
                ).AnalyzingDocument(),
                default().AnalyzingDocument().Error(
                    IncodeException.GenericException(IllegalStateException("")),
                    1
                ),
                default().AnalyzingDocument().SuccessfullyProcessedContinue()
            )
        }
}
