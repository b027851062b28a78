package parking.guide

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import errors.ErrorReporter
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.helpers.orFalse
import io.bratavo.voi.observability.errors.NonFatalError
import parking.ParkingGuide.AddressFieldCategory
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
    val errorDispatcher: ErrorReporter,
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
            geoData.getState().map { zoneInfo ->
                zoneInfo.toParkingGuideState(savedStateHandle)
            }.asFlow().collect(state)
        }
    }

    /** The zone last shown, whose parking mode the do-not-show-again choice is kept for. */
    private var zoneInfo: ZoneInfo? = null

    /**
     * The requested context's rules without the zone's name; with no context, or none of its rules,
     * the zone's general rules under its name (a context without rules is reported first).
     */
    private fun ZoneInfo.toParkingGuideState(savedStateHandle: SavedStateHandle): State {
        zoneInfo = this
        val key = savedStateHandle.get<String>("request_contextual_guide") ?: ""
        val context = AddressFieldEnum.values().firstOrNull { it.key() == key }
        val contextRules = when (context) {
            null -> null
            AddressFieldEnum.SOFT_MPZ_CONTEXT -> addressFormValues.softMpz
            AddressFieldEnum.FREE_FLOATING_CONTEXT -> addressFormValues.freeFloating
            AddressFieldEnum.NO_PARKING_CONTEXT -> addressFormValues.noParking
            AddressFieldEnum.PARKING_SPOT_CONTEXT -> addressFormValues.spot
        }
        if (context != null && contextRules != null && contextRules.isEmpty()) {
            errorDispatcher.reportNonFatal(NonFatalError.ParkingGuideAbsent(context.key()))
        }
        val shown = if (!contextRules.isNullOrEmpty()) {
            State(contextRules, null, null, context = context)
        } else {
            State(addressFormValues.genericParkingRules, name, null)
        }
        return shown.copy(
            doEndRide = savedStateHandle.get<Boolean>("do_end_ride").orFalse(),
            hideDoNotShowAgain = savedStateHandle.get<Boolean>("hide_opt_out").orFalse(),
            isDoNotShowAgainChecked = state.value.isDoNotShowAgainChecked,
        )
    }

    /** Keeps the rider's do-not-show-again choice for the zone's parking mode. */
    fun onDoNotShowAgainClicked(checked: Boolean) {
        zoneInfo?.let { userSettings.setEligible(it.parkingMode, checked) }
        state.value = state.value.copy(isDoNotShowAgainChecked = checked)
    }

    /**
     * Because StateFlow skips values equal to the current one, a field-for-field equal State does
     * not notify collectors again.
     */
    data class State(
        val rules: List<AddressFieldCategory> = emptyList(),
        val zoneName: String? = null,
        val isLeHavreZone: Boolean? = null,
        val doEndRide: Boolean = false,
        val hideDoNotShowAgain: Boolean = true,
        val isDoNotShowAgainChecked: Boolean = false,
        val context: AddressFieldEnum? = null,
    )
}
