/*
 * Loads the zone's DorleNex config through a parameters flow and publishes it as a Resource of
 * State. It also sends a one-shot event to open the DorleNex screen when the config mode is
 * NOT_SET. fetchState keeps the State across fetches, so the auto-open flag survives each reload.
 */
package io.bratavo.voi.dorleNex

import androidx.lifecycle.MutableLiveData
import flows.parametersFlow
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.ride.RideSessionKeeper
import kotlin.coroutines.CoroutineContext
import liveevent.SingleLiveEvent
import parameters.ParametersFlow
import resource.Resource
import resources.ResourceProvider
import result.AsyncResult
import dorlenex.Mode
import dorlenex.ModeEvent
import utils.valueOrNull
import viewmodel.BaseViewModel

class DorleNexBottomSheetViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val backend: Backend,
    private val rideSessionKeeper: RideSessionKeeper,
) : BaseViewModel(uiCoroutineContext) {
    private val openScreenEvent = SingleLiveEvent<ViewEvent>(null)
    private val fetchState = MutableLiveData<Resource<State>>(Resource.Idle)

    // outputs
    val openScreenEvents = openScreenEvent
    val stateLiveData = fetchState

    val fetcher: ParametersFlow<Parameters> = parametersFlow(this) { param, _ ->
        val zoneId = param.zoneId
        // fetchState starts as Resource.Idle, so this throws only if something sets the value to
        // null.
        val state = fetchState.value ?: throw IllegalStateException("State should be initialized.")
        // This is read before Loading replaces the value, because Loading holds no State and the
        // previous data would be lost.
        val currentState = state.data
        val sessionId = param.sessionId

        fetchState.value = Resource.Loading
        val dorleNexConfigFetching = backend.getDorleNexConfig(zoneId, null)

        // When earlier data exists, only the fetch result changes and the old sessionId and flag
        // are kept; param.sessionId is used only for the first State.
        val newState = currentState?.copy(
            dorleNexConfigFetchingResult = dorleNexConfigFetching
        ) ?: State(dorleNexConfigFetching, sessionId, false)

        fetchState.value = Resource.Success(newState)

        // Update openScreenEvent.
        val dorleNexConfig = dorleNexConfigFetching.valueOrNull()
        // Example: the first fetch returns NOT_SET, so the event fires and the flag becomes true;
        // a later fetch copies that flag, so the screen does not open again.
        if (dorleNexConfig != null && dorleNexConfig.mode == Mode.NOT_SET && !newState.hasAutoOpenedDorleNexScreen) {
            openScreenEvent.value = ViewEvent.OpenDorleNexScreen(dorleNexConfig, newState.sessionId)
            fetchState.value = Resource.Success(newState.copy(hasAutoOpenedDorleNexScreen = true))
        }
    }

    data class Parameters(val zoneId: String, val sessionId: String)

    data class State(
        val dorleNexConfigFetchingResult: AsyncResult<ModeEvent, BackendException>,
        val sessionId: String,
        val hasAutoOpenedDorleNexScreen: Boolean,
    )

    sealed class ViewEvent {
        data class OpenDorleNexScreen(
            val dorleNexConfig: ModeEvent,
            val sessionId: String,
        ) : ViewEvent()
    }
}
