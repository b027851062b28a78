/*
 * Moves the capture state to the digital ID upload error step, holding the given error.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException
import kotlinx.coroutines.flow.update

private fun IdCaptureModuleViewModel.uploadDigitalIdError(error: Throwable) {
    _state.update {
        // The cast requires an IdCaptureValidationException; any other Throwable throws
        // ClassCastException here.
        it.copy(step = IdCaptureModuleViewModel.IdCaptureStep.UploadDigitalIdError(error as IdCaptureValidationException))
    }
}
