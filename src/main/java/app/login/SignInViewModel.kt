/*
 * Holds single-event live data for sign-in UI events, Default or Back, starting at null.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData

class SignInViewModel : ViewModel() {

    sealed class UiState {
        object Default : UiState()
        object Back : UiState()
    }

    val events = SingleEventLiveData<UiState>(null)
}
