/*
 * Writes each value passed to invoke into a MutableLiveData, and kind chooses how. Three branches
 * copy the value into one field of the current state, keep a null state null, and write only when
 * the result differs. One branch maps an event to a suggestions state, and one stores the value as
 * it is. The casts assume that state holds the type kind expects, and LiveData requires the value
 * to be set on the main thread.
 */
package app.obvador.compose

import androidx.lifecycle.MutableLiveData
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.help.HelpViewModel
import io.bratavo.voi.home.HomeMapViewModel
import mapstyle.MapStyles
import outcome.Outcome
import results.getOrNull
import suggestions.DestinationSuggestionsUi
import util.Event

class StateUpdater(val state: MutableLiveData<Any?>, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val hasPaymentMethod = p1 as Boolean?
                val current = state.value
                // A null state stays null: updated is then null, equals the current value, and
                // nothing is written.
                val updated = if (current != null) {
                    (current as FreeRideViewModel.State).copy(hasPaymentMethod = hasPaymentMethod)
                } else {
                    null
                }
                // Only publish when the state actually changed
                if (state.value != updated) {
                    // LiveData notifies observers on every setValue, even when the value is equal,
                    // so the check spares them redundant updates.
                    state.value = updated
                }
                return Unit
            }
            1 -> {
                // When getContentIfNotHandled gives null, the state is cleared to null instead of
                // being left unchanged.
                val outcome = (p1 as Event<*>).getContentIfNotHandled() as Outcome?
                val result = if (outcome != null) {
                    outcome.getOrNull() as DestinationSuggestionsManager.SuggestionResult?
                } else {
                    null
                }
                val success = result as? DestinationSuggestionsManager.SuggestionResult.Success
                // Any result other than a Success, including null, also sets the state to null.
                state.value = if (success != null) DestinationSuggestionsUi.State.Available(success) else null
                return Unit
            }
            2 -> {
                val isLoading = p1 as Boolean?
                val current = state.value
                val updated = if (current != null) {
                    (current as HelpViewModel.State).copy(isLoading = isLoading!!)
                } else {
                    null
                }
                if (state.value != updated) {
                    state.value = updated
                }
                return Unit
            }
            3 -> {
                // The value is stored without an equality check, so observers are notified on
                // every call.
                state.value = p1
                return Unit
            }
            else -> {
                val style = p1 as MapStyles.Style?
                val current = state.value
                var updated: HomeMapViewModel.State? = null
                if (current != null) {
                    // As in branch 2, a null style throws when a state exists, and it is ignored
                    // when there is none.
                    updated = (current as HomeMapViewModel.State).copy(style = style!!)
                }
                if (state.value != updated) {
                    state.value = updated
                }
                return Unit
            }
        }
    }
}
