package app.account

import locale.LanguagePreferences

/**
 * Model contains the data structure of the settings screen.
 */
sealed class SettingsState {
    /**
     * Held from view model creation until all combined sources have emitted. The action use cases
     * leave this state unchanged.
     */
    object Loading : SettingsState()

    /**
     * @param userIdentifier the opaque user identifier
     * @param appVersion human readable app version including "v" in front of the version
     */
    data class Loaded(
        val name: String,
        val phone: String,
        val email: String,
        val userIdentifier: String,
        val language: LanguagePreferences.Language,
        val appVersion: String,
        val isLongTermRentalEnabled: Boolean,
        val canLogout: Boolean,
        val isQaMenuEnabled: Boolean,
        val dialogState: DeletionState,
        val showHyreVehicleToggle: Boolean,
        val hyreVehicleToggleValue: Boolean,
        /** Whether the rider has answered the consents question, so may change the answer. */
        val consentsEnabled: Boolean,
        /** Whether a sign-in token is stored; a rider without one is offered the sign-in. */
        val isSignedIn: Boolean,
    ) : SettingsState()
}
