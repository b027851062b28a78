/*
 * Holds the profile screen's one piece of state, a pending navigation request, in LiveData. Each
 * click handler replaces the state with a copy carrying its request, and the screen clears it
 * after acting.
 */
package io.bratavo.voi.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.RideEventListener

class ProfileViewModel(
    val adjust: RideEventListener
) : ViewModel() {
    sealed class NavigationRequest {
        object Dismiss : NavigationRequest()
        object Edit : NavigationRequest()
        object SignOut : NavigationRequest()
    }

    data class State(val navigationRequest: NavigationRequest? = null)

    /**
     * The state starts with no request, and a request stays set until the observer writes null
     * back.
     */
    val state = MutableLiveData(State(null))


    fun onEditClicked() {
        state.value = state.value?.copy(navigationRequest = ProfileViewModel.NavigationRequest.Edit)
    }

    fun onSignOutClicked() {
        state.value =
            state.value?.copy(navigationRequest = ProfileViewModel.NavigationRequest.SignOut)
    }

    fun onDismissClicked() {
        state.value = state.value?.copy(navigationRequest = ProfileViewModel.NavigationRequest.Dismiss)
    }
}
