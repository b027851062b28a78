/*
 * Holds the state of a permissions screen for location and notifications in one state flow, and
 * emits a close event once location is granted and turned on and notifications are settled.
 * Construction seeds the state from the notification manager and the user settings. It then
 * registers an observer on the location access state. Each change refreshes the resolver, copies
 * the on/off flag into the state, restarts location updates when location is fully usable, and
 * re-runs the close check. Permission callbacks update their flags and run the same check, and
 * onCleared removes the observer.
 */
package io.bratavo.voi.permission

import app.user.UserSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import permissions.NotificationPermissionManager
import analytics.EventTracker
import app.scope.ScopedViewModel as BaseViewModel
import kotlin.coroutines.CoroutineContext
import location.LocationProvider
import location.LocationAccessSource

class RuntimePermissionsViewModelNew(
    coroutineContext: CoroutineContext,
    private val locationSituationResolver: LocationAccessSource,
    private val eventTracker: EventTracker,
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

    /**
     * All writes go through update, which applies each copy atomically, so concurrent callbacks do
     * not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(RuntimePermissionsState())
    val uiState = _uiState

    /**
     * Has no replay or buffer: an event emitted while nobody collects is lost, and emit suspends
     * until current collectors take it.
     */
    private val _events = MutableSharedFlow<ScreenEvent>()
    val eventsFlow: SharedFlow<ScreenEvent> = _events.asSharedFlow()

    /**
     * Kept so onCleared can remove exactly the instance that init registered.
     */
    private var accessStateObserver: Observer<Any?>? = null

    init {
        _uiState.update {
            it.copy(
                systemRequiresRuntimePermission = notificationPermissionManager.isPermissionRequired(),
                userDecidedFirstTimeLocationPermission = userSettings.hasDecidedFirstTimeLocationPermission(),
                userDecidedFirstTimeNotificationPermission = userSettings.hasDecidedFirstTimeNotificationPermission(),
            )
        }

        val observer = Observer<Any?> {
            locationSituationResolver.refresh()
            // A null access state counts as location turned off.
            val isLocationOn = locationSituationResolver.getAccessState().value?.isLocationTurnedOn ?: false

            _uiState.update {
                it.copy(
                    isLocationTurnedOn = isLocationOn,
                )
            }

            // Restarts updates only when both fine and coarse are granted and location is on.
            if (_uiState.value.permissionState == LocationStatus.HAS_PERMISSION_AND_TURNED_ON) {
                locationProvider.restartLocationUpdates()
            }

            checkForScreenClose()
        }
        accessStateObserver = observer
        // observeForever is not tied to a lifecycle, so this observer keeps firing until onCleared
        // removes it.
        locationSituationResolver.getAccessState().observeForever(observer)
    }

    override fun onCleared() {
        accessStateObserver?.let { locationSituationResolver.getAccessState().removeObserver(it) }
        accessStateObserver = null
        super.onCleared()
    }

    /**
     * Closes when location is fully usable and notifications need no prompt, were skipped or were
     * granted. For example, with fine and coarse granted, location on,
     * systemRequiresRuntimePermission true and the user skipping, the screen closes. There is no
     * guard here, so every call that meets the condition emits another event.
     */
    fun checkForScreenClose() {
        val currentState = _uiState.value
        if (currentState.permissionState == LocationStatus.HAS_PERMISSION_AND_TURNED_ON &&
            (!currentState.systemRequiresRuntimePermission || currentState.userSkippedNotificationPermission || currentState.isNotificationPermissionGranted)
        ) {
            // emit suspends, so it runs in a coroutine on the view model's context.
            launch {
                _events.emit(ScreenEvent.OnCloseScreen)
            }
        }
    }

    // The screen's callbacks (ScreenContent names them): the two buttons, the system's answers for
    // location and notifications, skipping notifications, and a rationale shown instead of a request.
    fun onContinueClick() {
        hasRequestedLocation = true
        // Stored in user settings, so it is read back into the state only when the next instance
        // is constructed.
        userSettings.markFirstTimeLocationPermissionDecided()
    }

    fun onInteraction() {
        hasRequestedNotification = true
        userSettings.markFirstTimeNotificationPermissionDecided()
    }

    /**
     * Only fine and coarse location results change the state. A null or other permission type
     * leaves the state as it was, but the refresh and the close check still run.
     */
    fun onRequestPermission(result: PermissionResult) {
        _uiState.update {
            when (result.permissionType?.type) {
                android.Manifest.permission.ACCESS_FINE_LOCATION -> it.copy(isFineLocationGranted = result.isGranted)
                android.Manifest.permission.ACCESS_COARSE_LOCATION -> it.copy(isCoarseLocationGranted = result.isGranted)
                else -> it
            }
        }
        locationSituationResolver.refresh()
        checkForScreenClose()
    }

    fun onAgegateMinorResponse(result: PermissionResult) {
        // Writes the notification grant from the result whatever its permission type.
        _uiState.update { it.copy(isNotificationPermissionGranted = result.isGranted) }
        checkForScreenClose()
    }

    fun dismissPermissionsDialog() {
        // This alone satisfies the notification half of the close check.
        _uiState.update { it.copy(userSkippedNotificationPermission = true) }
        checkForScreenClose()
    }

    /**
     * Set only by onPreviewModeSelected and never reset in this class.
     */
    var locationPermissionChanged = false
    var notificationPermissionChanged = false

    fun onPreviewModeSelected(permission: String) {
        when (permission) {
            // Any other permission string leaves both flags unchanged.
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION -> locationPermissionChanged = true
            android.Manifest.permission.POST_NOTIFICATIONS -> notificationPermissionChanged = true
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
         * Both grants are needed. For example, fine granted, coarse not and location on gives
         * MISSING_LOCATION_PERMISSIONS, even with location on.
         */
        val permissionState: LocationStatus
            get() = when {
                isLocationTurnedOn && isFineLocationGranted && isCoarseLocationGranted -> LocationStatus.HAS_PERMISSION_AND_TURNED_ON
                !isLocationTurnedOn && isFineLocationGranted && isCoarseLocationGranted -> LocationStatus.HAS_PERMISSION_BUT_TURNED_OFF
                else -> LocationStatus.MISSING_LOCATION_PERMISSIONS
            }

        val shouldRequestNotificationPermission: Boolean get() = !isNotificationPermissionGranted

        // What the screen reads: the location button's status, the notification button's state and
        // whether notifications may be skipped (location is settled and only they are left).
        val status: LocationStatus get() = permissionState
        /**
         * True while notifications are not granted, so it flips to false once the grant arrives.
         */
        val isNotificationEnabled: Boolean get() = shouldRequestNotificationPermission
        val isSkippable: Boolean get() = requiresLocationPermissionPrompt

        /**
         * With both grants and location on, this is true if systemRequiresRuntimePermission is
         * true and false otherwise.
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
        /**
         * The only event, emitted by checkForScreenClose.
         */
        data object OnCloseScreen : ScreenEvent()
    }
}
