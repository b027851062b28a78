/*
 * Tracks location and notification permission statuses as LiveData state and sends navigation
 * requests through a separate event LiveData. Both are exposed only as read-only LiveData.
 * refreshPermissionStatuses re-reads the access source and the notification manager, then rewrites
 * both statuses while copying the remaining fields unchanged. continueIfPermissionsGranted works
 * from whatever state is stored, so statuses are only as fresh as the last refresh. Once location
 * is precise and turned on and notifications are handled, it restarts location updates and emits
 * CloseRequest.
 */
package io.bratavo.voi.permission

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import livedata.LiveDataUtils
import location.LocationProvider
import location.LocationAccessSource
import permissions.NotificationPermissionManager
import app.user.UserSettings

class RuntimePermissionsViewModel(
    private val locationSituationResolver: LocationAccessSource,
    private val eventTracker: EventTracker,
    private val locationProvider: LocationProvider,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val userSettings: UserSettings
) : ViewModel() {

    private val _state = MutableLiveData(State())
    val state: LiveData<State> = _state

    /**
     * Navigation goes through its own LiveData rather than State, so a request is not kept as part
     * of the screen state. It starts with a null value.
     */
    private val _navigationRequests: SingleLiveEvent<NavigationRequest> = SingleLiveEvent(null)
    val navigationRequests: LiveData<NavigationRequest> = _navigationRequests

    fun continueIfPermissionsGranted() {
        val currentState = currentState()
        // Only precise permission with location turned on passes. Coarse-only, turned-off or
        // missing permission emit nothing and leave the screen open.
        if (currentState.locationPermissionStatus == LocationPermissionStatus.HAS_PERMISSION_AND_TURNED_ON) {
            // The notification permission counts as handled when it is not needed, declined or already granted
            if (!notificationPermissionManager.isPermissionRequired() ||
                currentState.decidedToNotProvideNotificationPermission ||
                notificationPermissionManager.isPermissionGranted()
            ) {
                // Location updates are restarted before the close request is emitted.
                locationProvider.restartLocationUpdates()
                _navigationRequests.value = NavigationRequest.CloseRequest
            }
        }
    }

    /**
     * Throws only if the state was explicitly set to null. The LiveData is created with a State()
     * value.
     */
    fun currentState(): State =
        _state.value ?: throw IllegalStateException("state value cannot be null")

    fun refreshPermissionStatuses() {
        LiveDataUtils.update(_state, null) { state ->
            val currentState = state!!
            // The source is refreshed before getAccessState() is read, so the statuses reflect the
            // current system settings. requireNotNull fails if it still has no value.
            locationSituationResolver.refresh()
            val situation = requireNotNull(locationSituationResolver.getAccessState().value)
            val isLocationEnabled = situation.isLocationTurnedOn
            val hasLocationPermission = situation.isPreciseLocationPermissionGranted
            currentState.copy(
                locationPermissionStatus = when {
                    isLocationEnabled && hasLocationPermission -> LocationPermissionStatus.HAS_PERMISSION_AND_TURNED_ON
                    !isLocationEnabled && hasLocationPermission -> LocationPermissionStatus.HAS_PERMISSION_BUT_TURNED_OFF
                    situation.isCoarseLocationPermissionGranted -> LocationPermissionStatus.ONLY_COARSE_PRECISION
                    else -> LocationPermissionStatus.NO_LOCATION_PERMISSIONS
                },
                notificationPermissionStatus = if (notificationPermissionManager.isPermissionGranted()) {
                    NotificationPermissionStatus.NOTIFICATION_ALLOWED
                } else {
                    NotificationPermissionStatus.NOTIFICATION_PENDING
                }
            )
        }
    }

    /**
     * Defaults describe a fresh screen: no location permission, notification pending, and no
     * refusals recorded.
     */
    data class State(
        val locationPermissionStatus: LocationPermissionStatus = LocationPermissionStatus.NO_LOCATION_PERMISSIONS,
        val notificationPermissionStatus: NotificationPermissionStatus = NotificationPermissionStatus.NOTIFICATION_PENDING,
        val decidedToNotProvideNotificationPermission: Boolean = false,
        val isLocationPermissionDeniedTwice: Boolean = false,
        val isNotificationPermissionDeniedTwice: Boolean = false
    )

    enum class LocationPermissionStatus {
        HAS_PERMISSION_AND_TURNED_ON,
        HAS_PERMISSION_BUT_TURNED_OFF,
        ONLY_COARSE_PRECISION,
        NO_LOCATION_PERMISSIONS
    }

    enum class NotificationPermissionStatus {
        NOTIFICATION_ALLOWED,
        NOTIFICATION_PENDING
    }

    sealed class NavigationRequest {
        object OpenSettingsRequest : NavigationRequest()
        object RequestLocationPermissionRequest : NavigationRequest()
        object RequestNotificationPermissionRequest : NavigationRequest()
        object OpenAppSettingsRequest : NavigationRequest()
        object CloseRequest : NavigationRequest()
    }
}
