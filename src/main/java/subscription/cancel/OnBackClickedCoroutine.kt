/*
 * Emits a back-navigation event from the view model's coroutine scope for the screen to handle.
 */
package subscription.cancel

import kotlinx.coroutines.launch
import subscription.cancel.SolvaRenCancellationViewModel.Event

fun SolvaRenCancellationViewModel.onBackClicked() {
    launch {
        _eventChannel.emit(Event.NavigateBack)
    }
}
