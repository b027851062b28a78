/*
 * Loads the ride modes for the current zone and vehicle type, and sends the user's choice back to
 * the backend. When it starts, it marks the state as loading and fetches the layout in a
 * coroutine, then stores either the layout or an error flag. selectDorleNex sends the chosen key
 * to the backend. If that succeeds, it marks only that option as selected on the screen and tracks
 * the change. All updates go through a single MutableStateFlow that the screen collects.
 */
package app.dorlenex

import analytics.LocationNamedEvent
import analytics.DorleNexChange
import androidx.lifecycle.SavedStateHandle
import app.geo.AreaStatusProvider
import app.result.Result2.Failure
import app.result.Result2.Success
import app.scope.ScopedViewModel
import io.bratavo.voi.backend.BackendApi
import analytics.EventTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class VehicleRideModesViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    private val analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {
    /**
     * Immutable snapshot for the screen; every change is made with copy inside update, so no field
     * is lost when two updates overlap.
     */
    data class State(
        val isLoading: Boolean = false,
        val layout: RideModesLayout? = null,
        val hasGenericError: Boolean = false,
    )

    /**
     * Read once from the saved navigation arguments; if the key is missing, "scooter" is used.
     */
    private val vehicleType: String = savedStateHandle.get<String>(VEHICLE_TYPE_ID_KEY) ?: "scooter"

    private val uiStateFlow = MutableStateFlow(value = State())
    val uiState = uiStateFlow.asStateFlow()

    init {
        uiStateFlow.update { it.copy(isLoading = true) }
        launch {
            // Takes the current zone value at this moment; a null zone sends a null zoneId to the
            // backend.
            val zone = geoData.getState().value
            val result = backend.fetchRideModes(
                zoneId = zone?.zoneId,
                typeId = vehicleType,
            )

            when (result) {
                is Success -> {
                    uiStateFlow.update {
                        it.copy(
                            isLoading = false,
                            layout = result.value
                        )
                    }
                }
                is Failure -> {
                    uiStateFlow.update { it.copy(isLoading = false, hasGenericError = true ) }
                }
            }
        }

        // Tracked right after the fetch is launched, without waiting for its result.
        analyticsEventDispatcher.track(LocationNamedEvent())
    }

    fun selectDorleNex(dorleNex: DorleNexItemLayout) {
        uiStateFlow.update { it.copy(isLoading = true) }
        launch {
            // The zone is read again for each selection, so a zone change since loading is picked
            // up.
            val zone = geoData.getState().value
            val result = backend.updateDorleNex(
                zoneId = zone?.zoneId,
                typeId = vehicleType,
                mode = dorleNex.key
            )
            // Loading is cleared before the outcome is checked, so both success and failure end
            // the loading state.
            uiStateFlow.update { it.copy(isLoading = false) }
            when (result) {
                is Success -> {
                    uiStateFlow.update {
                        // The chosen mode becomes selected; every other mode keeps DISABLED or falls back to SELECTABLE.
                        val layout = it.layout?.copy(
                            options = it.layout.options?.map { item ->
                                if (item != dorleNex) {
                                    // Example: ECO is SELECTABLE, CITY is SELECTED and RACE is
                                    // DISABLED, and the user picks ECO. ECO becomes SELECTED, CITY
                                    // falls back to SELECTABLE and RACE stays DISABLED. The match
                                    // uses item equality with the tapped item.
                                    val state = if (item.state == DorleNexState.DISABLED) DorleNexState.DISABLED
                                    else DorleNexState.SELECTABLE
                                    item.copy(state = state)
                                } else {
                                    item.copy(state = DorleNexState.SELECTED)
                                }
                            },
                        )
                        it.copy(
                            layout = layout,
                        )
                    }
                    // Only the new key is reported; previousDorleNex is always null here.
                    analyticsEventDispatcher.track(DorleNexChange(previousDorleNex = null, newDorleNex = dorleNex.key))
                }
                is Failure -> {
                    // On failure the layout and its selection stay as they were, and only the
                    // error flag is raised.
                    uiStateFlow.update {
                        it.copy(
                            hasGenericError = true
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val VEHICLE_TYPE_ID_KEY = "vehicleType"
    }
}
