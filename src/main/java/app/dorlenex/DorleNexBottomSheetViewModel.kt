/*
 * Loads the ride-mode configuration for a zone and exposes it as UI state, and can emit a one-time
 * effect that opens the ride-mode screen. A fetcher created in init runs for each Parameters
 * value: it sets Loading, calls the backend, then publishes Completed. The previous data is reused
 * through copy when there is any, so the session id and the auto-open flag carry over across
 * reloads. `state` and `stateLiveData` are the same object, so observers of `state` see every
 * step.
 */
package app.dorlenex

import androidx.lifecycle.MutableLiveData
import app.fetch.createFetcher
import app.resources.ResourceProvider
import app.result.Result2
import app.result.successOrNull
import app.scope.ScopedViewModel
import app.state.UiState
import app.ui.text.SingleEventLiveData
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import kotlin.coroutines.CoroutineContext

class DorleNexBottomSheetViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val backend: BackendApi,
    private val rideSessionKeeper: RideSessionKeeper,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * One-shot channel for navigation effects. It starts empty and is written only when the screen
     * should open automatically.
     */
    val paramsFlow = SingleEventLiveData<Effect>(null)
    val state = MutableLiveData<UiState<State>>(UiState.Idle)
    private val stateLiveData: MutableLiveData<UiState<State>> = state

    init {
        createFetcher(this) { params: Parameters, _ ->
            val previousState = checkNotNull(stateLiveData.value) { "State should be initialized." }.dataOrNull()
            stateLiveData.value = UiState.Loading

            // The backend result, success or failure, is stored as it is, so the UI can show
            // errors from the state.
            val fetchResult = backend.fetchUserSessions(params.zoneId)

            // With earlier data, only the fetch result changes and the older sessionId and flag
            // are kept. On a first load, the sessionId comes from params and the flag starts
            // false.
            val newState = UiState.Completed(
                previousState?.copy(dorleNexConfigFetchingResult = fetchResult)
                    ?: State(
                        dorleNexConfigFetchingResult = fetchResult,
                        sessionId = params.sessionId,
                        hasAutoOpenedDorleNexScreen = false
                    )
            )

            stateLiveData.value = newState

            // Open the ride mode screen automatically, only once
            val dorleNexConfig = fetchResult.successOrNull()
            // All three checks must pass: a successful fetch, a NOT_SET status, and no earlier
            // auto-open in this state.
            if (dorleNexConfig != null &&
                dorleNexConfig.resolvedDorleNex == ActionStatus.NOT_SET &&
                newState.result.hasAutoOpenedDorleNexScreen.not()) {
                paramsFlow.value = Effect.OpenDorleNexScreen(
                    dorleNexConfig = dorleNexConfig,
                    sessionId = newState.result.sessionId
                )

                // The flag is set after the effect is emitted, so a later reload that is still
                // NOT_SET keeps the flag through copy and does not reopen the screen.
                stateLiveData.value = UiState.Completed(
                    newState.result.copy(hasAutoOpenedDorleNexScreen = true)
                )
            }
        }
    }

    data class Parameters(
        val zoneId: String?,
        val sessionId: String
    )

    data class State(
        val dorleNexConfigFetchingResult: Result2<DorleNexConfig>,
        val sessionId: String,
        val hasAutoOpenedDorleNexScreen: Boolean
    )

    sealed class Effect {
        data class OpenDorleNexScreen(
            val dorleNexConfig: DorleNexConfig,
            val sessionId: String
        ): Effect()
    }
}
