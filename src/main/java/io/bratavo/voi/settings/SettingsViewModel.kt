package io.bratavo.voi.settings

import androidx.lifecycle.asFlow
import appinfo.AppInfo
import app.scope.ScopedViewModel as BaseViewModel
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import app.feature.config.FeaturesRegistry
import geo.GeoData
import io.bratavo.voi.backend.Backend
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
import dorlenex.ModeEvent
import tracking.FirebaseService
import user.AuthRepository
import app.user.UserInfoRepository
import user.UserSettings

class SettingsViewModel(
    uiCoroutineContext: CoroutineContext,
    private val rideSessionKeeper: RideSessionKeeper,
    private val userInfoRepository: UserInfoRepository,
    private val geoData: GeoData,
    private val appInfo: AppInfo,
    private val languagePreferences: LanguagePreferences,
    private val backend: Backend,
    private val featuresRegistry: FeaturesRegistry,
    private val auth: AuthRepository,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val userSettings: UserSettings,
    private val firebase: FirebaseService
) : BaseViewModel(uiCoroutineContext) {

    private val _state = MutableStateFlow<SettingsState>(SettingsState.Initial)
    val stateFlow = _state.asStateFlow()

    private val _events = MutableSharedFlow<SettingsEvent>()
    val eventFlow = _events.asSharedFlow()

    /**
     * Starts at null, so the combine below does not wait for a mode event; a state flow keeps the
     * latest one, so one emitted before the combine subscribes still counts.
     */
    private val modeChanges = MutableStateFlow<ModeEvent?>(null)

    init {
        launch {
            _state.update { SettingsState.Initial }
            // combine emits nothing until all four sources have produced a value; modeChanges has
            // one from the start, so the state stays Initial only until the other three have.
            // After that, any source change rebuilds Loaded. The mode value itself is ignored and
            // only forces a rebuild.
            combine(
                userInfoRepository.getUserInfo().asFlow(),
                geoData.getCountry().asFlow(),
                rideSessionKeeper.getCurrentSession().asFlow(),
                modeChanges
            ) { userInfo, country, current, _ ->
                SettingsState.Loaded(userInfo, country, current)
            }.collect(_state)
        }
    }
}
