/*
 * Exposes a public LiveData of navigation state for the legal links screen. The init block sets an
 * empty State, so observers see no pending request until Back or OpenLegalDocument is placed
 * there.
 */
package io.bratavo.voi.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class LegalLinksViewModel : ViewModel() {
    val state = MutableLiveData<State>()

    data class State(val navigationRequest: NavigationRequest? = null)

    sealed class NavigationRequest {
        object Back : NavigationRequest()

        object OpenLegalDocument : NavigationRequest()
    }

    init {
        state.value = State()
    }
}
