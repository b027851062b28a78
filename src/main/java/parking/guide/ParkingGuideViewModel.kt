package parking.guide

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Y_2
import androidx.lifecycle.asFlow
import errors.ErrorReporter2
import app.geo.AreaStatusProvider
import guide.AddressFormValues
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel
import app.user.UserSettings

/**
 * Turns area status updates from the geo provider into the screen state for the parking guide.
 */
class ParkingGuideViewModel(
    uiCoroutineContext: CoroutineContext,
    geoData: AreaStatusProvider,
    savedStateHandle: SavedStateHandle,
    private val userSettings: UserSettings,
    private val errorDispatcher: ErrorReporter2,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Defaults from State() stay in place until the first geo update has been mapped.
     */
    private val state: MutableStateFlow<State> = MutableStateFlow(State())
    val uiState: StateFlow<State> = state.asStateFlow()

    init {
        // Collection runs in the scope built from uiCoroutineContext and keeps running while that
        // scope is active.
        launch {
            // Every geo update is turned into a new UI state using the guide input kept in the saved state.
            Y_2.b(geoData.state) { areaStatus ->
                areaStatus.toParkingGuideState(savedStateHandle.parkingGuideInputOrDefault(), state.value)
            }.asFlow().collect(state)
        }
    }

    /**
     * Because StateFlow skips values equal to the current one, a field-for-field equal State does
     * not notify collectors again.
     */
    data class State(
        val rules: List<AddressFormValues.AddressFieldCategory> = emptyList(),
        val zoneName: String? = null,
        val isLeHavreZone: Boolean? = null,
        val doEndRide: Boolean = false,
        val hideDoNotShowAgain: Boolean = true,
        val isDoNotShowAgainChecked: Boolean = false,
        val context: AddressFormValues.AddressFieldEnum? = null,
    )
}
