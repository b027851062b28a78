/*
 * Holds the settings screen's state and one-off events and turns clicks into changes of either. On
 * creation it combines the profile, zone and ride-state live data, rebuilds the loaded state with
 * LoadSettingsCombiner on each emission and writes it into the state flow. Longer actions run in
 * helper classes that use this instance's public dependencies and both mutable flows. Dialog
 * clicks change only the dialogState of a loaded state, and navigation clicks emit events.
 */
package app.account

import analytics.BrazeUserProfile
import androidx.lifecycle.asFlow
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import appinfo.AppInfo
import app.scope.ScopedViewModel
import app.user.UserInfoRepository
import app.user.UserInfoRouter
import app.user.UserSettings
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LanguagePreferences

class SettingsViewModel(
    uiCoroutineContext: CoroutineContext,
    val rideSessionKeeper: RideSessionKeeper,
    val userInfoRepository: UserInfoRepository,
    val geoData: AreaStatusProvider,
    val appInfo: AppInfo,
    val languagePreferences: LanguagePreferences,
    val backend: BackendApi,
    val featuresRegistry: FeatureRegistry,
    val auth: UserInfoRouter,
    val loggingParamsFactory: ApiEventFactory,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    val userSettings: UserSettings,
    val firebase: BrazeUserProfile
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Starts as Loading, and every dialog update checks for Loaded, so clicks made before the
     * first combined value change nothing.
     */
    val mutableState = MutableStateFlow<SettingsState>(SettingsState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until the collectors take the event, and an event
     * sent while nothing collects is lost.
     */
    val mutableEvents = MutableSharedFlow<SettingsEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        launch {
            // combine emits only after each of the three sources has a value, so Loading stays
            // until then.
            mutableState.update { SettingsState.Loading }
            // Retrieves the data for loading the view states
            combine(
                userInfoRepository.getProfile().asFlow(),
                geoData.getState().asFlow(),
                rideSessionKeeper.rideState.asFlow()
            ) { userInfo, location, userAccount ->
                LoadSettingsCombiner(viewModel = this@SettingsViewModel).invoke(
                    userInfo = userInfo,
                    location = location,
                    userAccount = userAccount
                )
            }.collect(mutableState)
        }
    }

    fun onConfirmDeleteAccountClicked() {
        launch {
            // A new helper is built per click and keeps no state of its own apart from this view
            // model.
            ConfirmDeleteAccount(viewModel = this@SettingsViewModel).invoke()
        }
    }

    fun onConfirmSignOutClicked() {
        launch {
            ConfirmSignOut(viewModel = this@SettingsViewModel).invoke()
        }
    }

    fun onEditLanguageClicked() {
        launch {
            EditLanguageClicked(viewModel = this@SettingsViewModel).invoke()
        }
    }

    // The account screen's clicks: each navigation click becomes one event; the others open or
    // close a dialog of the loaded state.
    fun onEditNameClicked() = emit(SettingsEvent.EditNameClickedEvent)
    fun onLegalClicked() = emit(SettingsEvent.LegalClickedEvent)
    fun onSocialClicked() = emit(SettingsEvent.SocialClickedEvent)
    fun onImpactDashboardClicked() = emit(SettingsEvent.ImpactDashboardClickedEvent)
    fun onLongTermRentalsClicked() = emit(SettingsEvent.LongTermRentalsClickedEvent)
    fun onSignInClicked() = emit(SettingsEvent.SignInClickedEvent)

    /** The version row opens the QA menu only where the QA menu feature is on. */
    fun onQaMenuClicked() {
        // A state that is not loaded counts as disabled.
        if ((state.value as? SettingsState.Loaded)?.isQaMenuEnabled == true) emit(SettingsEvent.QaMenuClickedEvent)
    }

    fun onPayDebtClicked() {
        // The dialog closes before the navigation event is sent.
        showDialog(DeletionState.DeletionIdle)
        emit(SettingsEvent.PayDebtClickedEvent)
    }

    /** Asks to confirm; during a ride (canLogout false) the active-ride notice shows instead. */
    fun onSignOutClicked() = showDialog(
        if ((state.value as? SettingsState.Loaded)?.canLogout == false) DeletionState.DeletionFinished else DeletionState.DeletionStarted
    )

    fun onDeleteAccountClicked() = showDialog(DeletionState.DeletionRequested)
    fun onChangeConsentsClicked() = showDialog(DeletionState.DeletionInProgress)
    fun onDialogDismissed() = showDialog(DeletionState.DeletionIdle)

    /** The rider answered the consents question: it counts as answered and the dialog closes. */
    fun onConsentsResponseClicked(accepted: Boolean) {
        userSettings.markConsentsAnswered()
        showDialog(DeletionState.DeletionIdle)
    }

    private fun emit(event: SettingsEvent) {
        // Each event is sent in its own coroutine, so the click returns at once even while emit
        // waits for collectors.
        launch { mutableEvents.emit(event) }
    }

    private fun showDialog(dialog: DeletionState) = mutableState.update {
        // Outside Loaded the state comes back unchanged, so the dialog request is dropped.
        if (it is SettingsState.Loaded) it.copy(dialogState = dialog) else it
    }
}
