/*
 * Signs the rider out: it marks a loaded state's dialog as confirming, calls the backend logout
 * and ignores its value, triggers the auth router's retry, and only then restores the idle dialog,
 * so the confirmation state lasts for the whole call.
 */
package app.account

import app.result.getValueOrNull
import kotlinx.coroutines.flow.update

internal class ConfirmSignOut(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        mutableState.update {
            when (it) {
                is SettingsState.Loaded -> it.copy(dialogState = DeletionState.DeletionConfirmation)
                else -> it
            }
        }
        backend.logout(loggingParamsFactory.create("UserProfile", "logout", null)).getValueOrNull()
        auth.onRetry()
        // Restores the default dialog state
        mutableState.update {
            when (it) {
                is SettingsState.Loaded -> it.copy(dialogState = DeletionState.DeletionIdle)
                else -> it
            }
        }
    }
}
