/*
 * Exposes a Hyre-enabled flag as a state flow. The flag starts false and is overwritten once in
 * init from the settings' free-ride availability. The mutable flow stays public, so screens can
 * write to it directly.
 */
package app.ui.lambdas2

import androidx.lifecycle.ViewModel
import app.user.UserSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HyreSettingsViewModel(val userSettings: UserSettings) : ViewModel() {
    data class State(val isHyreEnabled: Boolean)
    val mutableState: MutableStateFlow<State> = MutableStateFlow(State(isHyreEnabled = false))
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        mutableState.update { it.copy(isHyreEnabled = userSettings.isFreeRideAvailable()) }
    }
}
