/*
 * Holds the suggestion's image URL, title and description as LiveData state, and emits a one-shot
 * effect when the card should close. The fragment fills the state, renders it and watches the
 * effects.
 */
package io.bratavo.voi.zone.parking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorsDispatcher
import javax.inject.Inject
import app.ui.text.SingleEventLiveData

@HiltViewModel
class ParkingSuggestionViewModel @Inject constructor(
        private val errorsDispatcher: ErrorsDispatcher
) : ViewModel() {
    // region View state handling
    sealed class Effect {
        object ClosedEffect : Effect()
    }

    data class State(
            val photoUrl: String,
            val title: String,
            val description: String
    )

    val mutableState = MutableLiveData<State>()
    /**
     * state is the same object as mutableState, with the mutable type, so a write through either
     * name reaches the same observers.
     */
    val state: MutableLiveData<State> = mutableState

    private val mutableEffects = SingleEventLiveData<Effect>(null)
    val effects: SingleEventLiveData<Effect> = mutableEffects

    // endregion

    fun onPrimaryButtonClick() {
        mutableEffects.value = Effect.ClosedEffect
    }

    /**
     * Cancel does the same as the primary button, since both only close the card.
     */
    fun onCancelClick() {
        mutableEffects.value = Effect.ClosedEffect
    }
}
