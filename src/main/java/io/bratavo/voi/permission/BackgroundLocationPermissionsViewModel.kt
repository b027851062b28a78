/*
 * Holds the background-location permission screen state, which starts with no navigation request.
 * It answers whether background location is granted by refreshing the resolver first and then
 * reading its current situation.
 */
package io.bratavo.voi.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import location.LocationSituationResolver
import permissions.LocationPermissionRequestStrategy

class BackgroundLocationPermissionsViewModel(
    private val locationSituationResolver: LocationSituationResolver,
    private val locationPermissionRequestStrategy: LocationPermissionRequestStrategy
) : ViewModel() {

    val state = MutableLiveData<State>().apply { value = State() }

    fun isBackgroundLocationGranted(): Boolean {
        locationSituationResolver.refresh()
        // requireNotNull throws IllegalArgumentException if the situation holds no value or the
        // flag is null after refresh().
        return requireNotNull(locationSituationResolver.situation().value?.isBackgroundLocationGranted)
    }

    data class State(
        val navigationRequest: NavigationRequest? = null
    )

    sealed class NavigationRequest {
        object OpenSettingsRequest : NavigationRequest()
        object RequestPermissionRequest : NavigationRequest()
        object CloseRequest : NavigationRequest()
    }
}
