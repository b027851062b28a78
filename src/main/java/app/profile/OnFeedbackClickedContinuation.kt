package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ProfileViewModel.onFeedbackClicked(feedback: String) {
    // Hands the click over to the screen as a one-off event
    viewModelScope.launch {
        // emit may suspend; the coroutine is cancelled when the view model clears.
        events.emit(Destination.NavigateToFeedbackForm(feedback))
    }
}
