/*
 * Builds the loaded settings state from the latest profile, zone and ride state, plus values read
 * from the view model's language preferences, app info, feature registry and user settings. The
 * view model calls it on every emission of its combined flows. Each result starts with the idle
 * dialog, so a new emission replaces any dialog that is open.
 */
package app.account

import app.feature.config.providerAsBoolean
import app.geo.ZoneInfo
import app.user.Profile
import ride.CurrentRideState

/**
 * Combines the input variables to build the [SettingsState.Loaded] state
 */
internal class LoadSettingsCombiner(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke(
        userInfo: Profile?,
        location: ZoneInfo?,
        userAccount: CurrentRideState
    ) = with(viewModel) {

        // A null profile gives empty strings for all four fields instead of keeping the Loading
        // state.
        val name = userInfo?.name.orEmpty()
        val phone = userInfo?.phoneNumber.orEmpty()
        val email = userInfo?.email.orEmpty()
        val userIdentifier = userInfo?.userId.orEmpty()
        val language = languagePreferences.getLanguage()
        val appVersion = "v" + appInfo.versionName()

        // A null zone gives a null id, which is not in the list, so the option is off.
        val isLongTermRentalEnabled = location?.zoneId in listOf("213", "214", "229")

        // The view model's sign-out click reads this to show the active-ride notice instead of the
        // confirmation.
        val canLogout = userAccount.rideSession == null
        val isQaMenuEnabled = featuresRegistry.qaMenuFeature()
            .providerAsBoolean()

        val showHyreVehicleToggle = featuresRegistry.hyreVehicleToggleFeature()
            .providerAsBoolean()

        val hyreVehicleToggleValue = userSettings.isFreeRideAvailable()

        SettingsState.Loaded(
            name = name,
            phone = phone,
            email = email,
            userIdentifier = userIdentifier,
            language = language,
            appVersion = appVersion,
            isLongTermRentalEnabled = isLongTermRentalEnabled,
            canLogout = canLogout,
            isQaMenuEnabled = isQaMenuEnabled,
            dialogState = DeletionState.DeletionIdle,
            showHyreVehicleToggle = showHyreVehicleToggle,
            hyreVehicleToggleValue = hyreVehicleToggleValue,
            consentsEnabled = userSettings.areConsentsAnswered(),
            // The stored sign-in token, as UserInfoProvider.hasPhone reads it.
            isSignedIn = !userSettings.getAuthToken().isNullOrEmpty(),
        )
    }
}
