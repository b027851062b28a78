/*
 * Handles a text callback picked by `kind`. Kind 0 starts the `RidesViewModel` vehicle whose id
 * equals the text. Kind 1 runs a location search query. Any other value stores the text as the
 * email error in `ConfirmExistingUserEmailViewModel`. Kinds 0 and 1 cast the argument to `String`,
 * so other `CharSequence` types fail there; the last kind converts with `toString`.
 */
package app.ui.lambdas2

import confirmemail.ConfirmExistingUserEmailViewModel
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.directions.SearchLocationViewModel.SearchSuggestionsResult
import io.bratavo.voi.directions.SearchQueryCoroutine
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.ride.rides2.StartVehicleCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rides.RideAction

/**
 * Wraps an invocation of a delegate target and a method to a function that conforms to
 * the (String) -> Unit and (CharSequence) -> Unit signatures.
 */
class DelegatingStringAction(private val receiver: Any, private val kind: Int) {
    operator fun invoke(data: CharSequence) {
        when (kind) {
            0 -> {
                // An id that matches no vehicle makes `find` return null, so nothing is started.
                val id = data as String
                (receiver as RidesViewModel).vehicles().find { it.id == id }
                    ?.let { vehicle ->
                        receiver.runRideAction(
                            RideAction.STARTING,
                            receiver::showStartError,
                            StartVehicleCoroutine(receiver, vehicle, null)
                        )
                    }
            }
            // Cancels any earlier search job first, then clears the loading flag before deciding
            // whether this query is searched.
            1 -> (receiver as SearchLocationViewModel).let { viewModel ->
                val query = (data as String).trim()

                viewModel.searchJob?.cancel(null)

                val viewState = viewModel.viewState
                // A null view state copies to null and equals itself, so the write below is
                // skipped. Writes also happen only when the value actually changes.
                val cleared = viewState.value?.copy(isLoading = false)
                if (viewState.value != cleared) {
                    viewState.value = cleared
                }

                // Only trimmed queries of 3 to 50 characters launch a search, and the job is kept
                // in `searchJob` for the next cancel. For example, " ab " trims to "ab" (length
                // 2), which instead shows an empty suggestion list tagged with that query.
                when (query.length) {
                    in 3..50 -> viewModel.searchJob = viewModel.launch(
                        block = SearchQueryCoroutine(viewModel, query, null)
                    )
                    else -> {
                        val withQuery = viewState.value?.copy(
                            isSearching = false,
                            searchResult = SearchSuggestionsResult(emptyList(), query)
                        )
                        if (viewState.value != withQuery) {
                            viewState.value = withQuery
                        }
                    }
                }
            }
            else -> (receiver as ConfirmExistingUserEmailViewModel).state.update {
                // Replaces only `emailError`; `update` retries the copy if the state changes
                // concurrently.
                it.copy(emailError = data.toString())
            }
        }
    }
}
