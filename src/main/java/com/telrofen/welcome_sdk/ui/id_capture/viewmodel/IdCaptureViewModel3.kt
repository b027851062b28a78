/*
 * Reducer that wraps the incoming state in ChangeDocumentType together with the document type
 * captured when this function was created. Each new type therefore needs a fresh instance.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal class IdCaptureViewModel3(private val documentType: DocumentType) : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun changeDocumentType(state: CaptureUiState): CaptureUiState =
        CaptureUiState.ChangeDocumentType(state, documentType)

    override fun invoke(p1: CaptureUiState): CaptureUiState = changeDocumentType(p1)
}
