/*
 * Builds the parking guide screen state from the current geo zone and the navigation arguments
 * held in saved state. On each zone emission, the saved origin code picks a parking context, and
 * that context's rules for the zone are shown when they are non-empty. Otherwise the zone's
 * default rules and city are shown and the context is cleared. Empty contextual rules are reported
 * as a non-fatal error, and each result is pushed into a state flow that starts from the default
 * State.
 */
package io.bratavo.voi.parking.guide.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import errors.ErrorsDispatcher
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import geo.GeoData
import geo.GeoSnapshot
import app.user.UserSettings
import app.scope.ScopedViewModel as BaseViewModel
import app.helpers.orFalse
import parking.ParkingStatus

class ParkingGuideViewModel(
    uiCoroutineContext: CoroutineContext,
    geoData: GeoData,
    savedStateHandle: SavedStateHandle,
    private val userSettings: UserSettings,
    private val errorDispatcher: ErrorsDispatcher
) : BaseViewModel(uiCoroutineContext) {

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        launch {
            // Saved-state arguments are read again for every zone emission, so each State reflects
            // the current zone together with those arguments.
            geoData.currentZone().map { zone: GeoSnapshot ->
                val originCode =
                    savedStateHandle.get<String>("request_contextual_guide")
                        .orEmpty()
                // A missing or unknown origin code gives a null context, so default rules and the
                // city are shown.
                val context =
                    ParkingStatus.ParkingContext.values().find { it.key == originCode }
                val serviceArea = context?.let {
                    val rules = when (it) {
                        ParkingStatus.ParkingContext.FREE_FLOATING_CONTEXT -> zone.parkingStatus.freeFloatingRules
                        ParkingStatus.ParkingContext.SOFT_MPZ_CONTEXT -> zone.parkingStatus.softMpzRules
                        ParkingStatus.ParkingContext.PARKING_SPOT_CONTEXT -> zone.parkingStatus.parkingSpotRules
                        ParkingStatus.ParkingContext.NO_PARKING_CONTEXT -> zone.parkingStatus.noParkingRules
                    }
                    // Only an empty list is reported, not null rules; for example,
                    // SOFT_MPZ_CONTEXT with empty softMpzRules dispatches its key and then falls
                    // back to the default rules.
                    if (rules?.isEmpty() == true) {
                        errorDispatcher.dispatch(NonFatalError.ParkingGuideAbsent(it.key))
                    }
                    // takeIf turns an empty list into null so that the fallback to default rules
                    // applies.
                    return@let rules?.takeIf { it.isNotEmpty() }
                }

                // Without contextual rules the zone's general rules and city are shown instead
                State(
                    rules = serviceArea ?: zone.parkingStatus.defaultRules,
                    city = zone.city.takeIf { serviceArea == null },
                    doEndRide = savedStateHandle.get<Boolean>("do_end_ride").orFalse(),
                    hideDoNotShowAgain = savedStateHandle.get<Boolean>("hide_opt_out").orFalse(),
                    context = context.takeIf { serviceArea != null }
                )
            }.asFlow().collect(mutableState)
        }
    }

    /**
     * hideDoNotShowAgain defaults to true until the first zone arrives, while a computed State
     * uses false when the argument is absent.
     */
    data class State(
        val rules: List<ParkingStatus.ParkingRule> = emptyList(),
        val city: String? = null,
        val doEndRide: Boolean = false,
        val hideDoNotShowAgain: Boolean = true,
        val isDoNotShowAgainChecked: Boolean = false,
        val context: ParkingStatus.ParkingContext? = null,
    )
}
