/*
 * Emits one Unit on the view model's pick-PDF event flow, a suspending call.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

internal suspend fun IdCaptureModuleViewModel.emitPickPdfEvent() {
    _pickPdfEvent.emit(Unit)
}
