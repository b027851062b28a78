package io.bratavo.voi.permission

import b10.UserSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.NotificationPermissionManager
import analytics.AnalyticsEventDispatcher
import app.scope.ScopedViewModel as BaseViewModel
import z10.CoroutineContextHolder
import location.LocationProvider
import zu.LocationSituationResolver

class RuntimePermissionsViewModelNew(
    coroutineContext: CoroutineContextHolder,
    private val locationSituationResolver: LocationSituationResolver,
    private val eventTracker: AnalyticsEventDispatcher,
    private val locationProvider: LocationProvider,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val userSettings: UserSettings,
) : BaseViewModel(coroutineContext) {

    private var hasRequestedLocation = false
    private var hasRequestedNotification = false

    enum class LocationStatus {
        HAS_PERMISSION_AND_TURNED_ON,
        HAS_PERMISSION_BUT_TURNED_OFF,
        MISSING_LOCATION_PERMISSIONS,
    }

    private val _uiState = MutableStateFlow(RuntimePermissionsState())
    val uiState = _uiState

    private val _events = MutableSharedFlow<ScreenEvent>()
    val eventsFlow: SharedFlow<ScreenEvent> = _events.asSharedFlow()

    init {
        // These values are read once, at construction, and are not refreshed later.
        _uiState.update {
            it.copy(
                systemRequiresRuntimePermission = notificationPermissionManager.systemRequiresRuntimePermission(),
                userDecidedFirstTimeLocationPermission = userSettings.userDecidedFirstTimeLocationPermission(),
                userDecidedFirstTimeNotificationPermission = userSettings.userDecidedFirstTimeNotificationPermission(),
            )
        }

        // Each time the situation changes, it is refreshed and read again. A null value is treated
        // as location turned off.
        locationSituationResolver.situation().observeForever {
            locationSituationResolver.refresh()
            val isLocationOn = locationSituationResolver.situation().value?.isLocationTurnedOn ?: false

            _uiState.update {
                it.copy(
                    isLocationTurnedOn = isLocationOn,
                )
            }

            // Location updates start only once both permissions are granted and location is on.
            // This check runs on every situation change, so it can run more than once.
            if (_uiState.value.permissionState == LocationStatus.HAS_PERMISSION_AND_TURNED_ON) {
                locationProvider.startLocationUpdates()
            }

            checkForScreenClose()
        }
    }

    fun checkForScreenClose() {
        val currentState = _uiState.value
        // Closing needs location fully ready, plus one of three notification conditions: no
        // runtime permission needed on this system, the user skipped it, or it is granted.
        if (currentState.permissionState == LocationStatus.HAS_PERMISSION_AND_TURNED_ON &&
            (!currentState.systemRequiresRuntimePermission || currentState.userSkippedNotificationPermission || currentState.isNotificationPermissionGranted)
        ) {
            // The shared flow has no replay, so if nothing is collecting when this is emitted, the
            // close event is lost.
            launch {
                _events.emit(ScreenEvent.OnCloseScreen)
            }
        }
    }

    data class RuntimePermissionsState(
        val isFineLocationGranted: Boolean = false,
        val isCoarseLocationGranted: Boolean = false,
        val isLocationTurnedOn: Boolean = false,
        val isNotificationPermissionGranted: Boolean = false,
        val userSkippedNotificationPermission: Boolean = false,
        val systemRequiresRuntimePermission: Boolean = false,
        val userDecidedFirstTimeLocationPermission: Boolean = false,
        val userDecidedFirstTimeNotificationPermission: Boolean = false,
    ) {
        /**
         * Fine and coarse must both be granted. Fine alone, or coarse alone, counts as missing
         * permissions whether or not location is on.
         */
        val permissionState: LocationStatus
            get() = when {
                isLocationTurnedOn && isFineLocationGranted && isCoarseLocationGranted -> LocationStatus.HAS_PERMISSION_AND_TURNED_ON
                !isLocationTurnedOn && isFineLocationGranted && isCoarseLocationGranted -> LocationStatus.HAS_PERMISSION_BUT_TURNED_OFF
                else -> LocationStatus.MISSING_LOCATION_PERMISSIONS
            }

        val shouldRequestNotificationPermission: Boolean get() = !isNotificationPermissionGranted

        /**
         * This is true only when location is already granted and on, and the system needs a
         * runtime notification permission.
         */
        val requiresLocationPermissionPrompt: Boolean
            get() = this.permissionState == LocationStatus.HAS_PERMISSION_AND_TURNED_ON && systemRequiresRuntimePermission
    }

    data class PermissionType(val type: String)

    data class PermissionResult(
        val permissionType: PermissionType?,
        val isGranted: Boolean,
        val shouldShowRationale: Boolean,
    )

    sealed class ScreenEvent {
        data object OnCloseScreen : ScreenEvent()
    }
}
