/*
 * Cancels a pass on the backend inside the view model's scope, moving cancellationState to
 * Cancelling and back to Idle whatever the outcome. On success it notifies the pass keeper and
 * fires the layout's analytics event and toast for the event type. It then emits navigation to the
 * success screen. On failure it picks a dialog from the backend error code.
 */
package subscription.cancel

import app.backend.apicall.errorCode
import io.bratavo.common.data.backend.BackendException
import app.result.Result2
import app.subscription.PassKeeperImpl.PassEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.cancel.SolvaRenCancellationViewModel.CancellationState
import subscription.cancel.SolvaRenCancellationViewModel.Dialog
import subscription.cancel.SolvaRenCancellationViewModel.Event

fun SolvaRenCancellationViewModel.cancelRidePlan(event: PassEvent) {
    launch {
        // Set before the request so the screen can show progress; both result branches reset it to
        // Idle.
        _uiState.update { it.copy(cancellationState = CancellationState.Cancelling) }
        when (val result = backend.cancelPass(productId, event)) {
            is Result2.Success -> {
                _uiState.update { it.copy(cancellationState = CancellationState.Idle) }
                solvaRenKeeper.onPassCancelled(zoneId)

                // A Purchased event uses the layout's secondary analytics event and toast, and any
                // other event uses the primary pair; with a null layout nothing is tracked or
                // shown, but navigation still follows.
                when (event) {
                    is PassEvent.Purchased -> {
                        _uiState.value.layout?.let {
                            it.secondaryAnalyticsEvent?.let(eventTracker::track)
                            it.secondaryToast?.let { _eventChannel.emit(
                                Event.ShowToast(
                                    title = it.title,
                                    message = it.body
                                )
                            ) }
                        }
                    }
                    else -> {
                        _uiState.value.layout?.let {
                            it.primaryAnalyticsEvent?.let(eventTracker::track)
                            it.primaryToast?.let { _eventChannel.emit(
                                Event.ShowToast(
                                    title = it.title,
                                    message = it.body
                                )
                            ) }
                        }
                    }
                }

                // With no replay or buffer, emit waits until every current collector has taken the
                // event, and the event is lost if nothing is collecting.
                _eventChannel.emit(Event.NavigateToCancellationSuccess)
            }
            is Result2.Failure -> {
                // Only the ErrRidePlanRideInProgress code gets the dedicated dialog; any other
                // code, including none, falls to the generic dialog carrying the error.
                val dialog = if ((result.error as BackendException).errorCode == "ErrRidePlanRideInProgress") {
                    Dialog.ShowRideInProgress
                } else {
                    Dialog.ShowGenericCancellationError(result.error)
                }
                // Dialog and Idle state are set in one update, so the screen never sees one
                // without the other.
                _uiState.update {
                    it.copy(dialog = dialog, cancellationState = CancellationState.Idle)
                }
            }
        }
    }
}
