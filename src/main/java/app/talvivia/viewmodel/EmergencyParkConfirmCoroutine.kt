/*
 * Confirms the emergency park: a failed backend call swaps in the error dialog, while success
 * emits the go-home event, waits 300 ms, then shows the toast extra long, and each outcome is
 * tracked.
 */
package app.talvivia.viewmodel

import app.result.getOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import toast.ToastDuration
import toast.ToastMessage
import toast.ToastState

/**
 * Confirms the emergency park; on success navigates home and shows the given toast
 */
suspend fun TalviViaViewModel.confirmEmergencyPark(shareTripStatus: ToastMessage) {
    val rules = backend.emergencyPark()
    if (rules.getOrNull() == null) {
        // Park failed: show the error dialog
        mutableState.update { it.copy(dialogState = TalviViaViewModel.DialogState.ErrorDialog) }
        trackDialog(TalviViaViewModel.DialogState.EmergencyParkDialog, false)
    } else {
        // The emit runs in its own coroutine, so the delay and toast need not wait for collectors
        // to take the event.
        launch {
            mutableNavigationEvents.emit(TalviViaViewModel.NavigationEvent.NavigateHomeEvent)
        }

        delay(300L)

        ToastState.show(
            message = shareTripStatus,
            duration = ToastDuration.DURATION_EXTRA_LONG
        )
        trackDialog(TalviViaViewModel.DialogState.EmergencyParkDialog, true)
    }
}
