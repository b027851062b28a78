/*
 * Keeps one LiveData State, holding an optional navigation request and an optional link, which an
 * observer reads and then clears through onLinkOpened.
 */
package io.bratavo.voi.profile

import analytics.RideEventListener as SocialTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SocialLinksViewModel(
    private val adjust: SocialTracker
) : ViewModel() {

    sealed class NavigationRequest {
        object FirstRequest : NavigationRequest()
        object SecondRequest : NavigationRequest()
        object ThirdRequest : NavigationRequest()
    }

    data class State(
        val navigationRequest: NavigationRequest? = null,
        val linkToOpen: String? = null
    )

    val stateLiveData: MutableLiveData<State> = MutableLiveData()

    init {
        /**
         * Seeding an empty State makes value non-null from construction, so the copy in
         * onLinkOpened is not skipped by its null-safe call.
         */
        stateLiveData.value = State()
    }

    /** The state SocialLinksFragment observes. */
    val state: MutableLiveData<State> get() = stateLiveData

    /** The fragment opened [State.linkToOpen]: it is cleared so that it opens once. */
    fun onLinkOpened() {
        // Copy keeps navigationRequest unchanged and only nulls the link.
        stateLiveData.value = stateLiveData.value?.copy(linkToOpen = null)
    }

}
