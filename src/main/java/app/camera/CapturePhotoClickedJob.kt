/*
 * Briefly sets the dialog state to idle after a shutter press when the flag is true, then restores
 * it to running; the caller passes true for the front camera.
 */
package app.camera

import app.common2.CameraDialogState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun CameraViewModel.capturePhotoClicked(showUiAfterTakingPhoto: Boolean) {
    if(!showUiAfterTakingPhoto) {
        return
    }

    // Idle takes precedence in CameraState.dialogState, which would otherwise show Finished while
    // isCapturing is true.
    stateFlow.update {
        it.copy(dialogStateWithoutLoading = CameraDialogState.Idle)
    }
    // Keep the dialog idle for 300 ms, then restore it
    delay(300)
    stateFlow.update {
        it.copy(dialogStateWithoutLoading = CameraDialogState.Running)
    }
}
