/*
 * Keeps the parking guide state in a MediatorLiveData that is fed by zone updates and by the
 * selected vehicle. It also emits one-shot events for closing the guide and for opening city
 * regulations. initialize must run before the sources matter. Each source copies the existing
 * state, so an update that arrives earlier leaves the state null. initialize therefore reads the
 * current zone itself. As with any MediatorLiveData, the sources only deliver while stateLiveData
 * has an active observer.
 */
package io.bratavo.voi.parking.guide.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import parking.ParkingMode
import app.resources.ResourceProvider
import app.ui.text.SpanFormatter
import app.ui.text.SingleEventLiveData
import app.user.UserSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import javax.inject.Inject
import vehicles.VehicleType
import vehicles.VehiclesKeeper

@HiltViewModel
class HowToParkViewModel @Inject constructor(
    private val geoData: AreaStatusProvider,
    private val userSettings: UserSettings,
    private val resourceProvider: ResourceProvider,
    private val spannableUtils: SpanFormatter,
    private val errorDispatcher: ErrorReporter,
    private val vehiclesKeeper: VehiclesKeeper
) : ViewModel() {

    /**
     * Flags for the current mode, the opt-out checkbox and its visibility, the zone, end-ride
     * mode, a missing-mode fallback and whether the vehicle is an e-bike.
     */
    data class State(
        val parkingMode: ParkingMode,
        val isDoNotShowAgainChecked: Boolean,
        val hideDoNotShowAgain: Boolean,
        val currentZone: ZoneInfo?,
        val doEndRide: Boolean,
        val pendingParkingModeSet: Boolean,
        val isEbike: Boolean
    )

    private val state = MediatorLiveData<State>()
    val stateLiveData: LiveData<State> = state

    val mutableEvents = SingleEventLiveData<HowToParkEvent>(null)
    val events: LiveData<HowToParkEvent> = mutableEvents

    init {
        state.addSource(geoData.getState()) {
            // A null zone emission clears currentZone.
            state.value = state.value?.copy(currentZone = it)
        }
        state.addSource(vehiclesKeeper.getSelectedVehicleLiveData()) {
            // A null vehicle, or one without details, counts as not an e-bike.
            state.value = state.value?.copy(isEbike = it?.details?.type == VehicleType.EBIKE)
        }
    }

    sealed class HowToParkEvent {
        data class Close(val isAcknowledged: Boolean) : HowToParkEvent()
        data class OpenCityRegulations(val url: String) : HowToParkEvent()
    }

    @StringRes
    fun State.getParkingModeTitleRes() = when (parkingMode) {
        ParkingMode.FREE_FLOATING -> R.string.onboard_parking_texts_title_0
        ParkingMode.MPZ -> if (isEbike) R.string.onboard_parking_texts_title_mpz_ebike else R.string.onboard_parking_texts_title_1
        ParkingMode.SOFT_MPZ -> R.string.onboard_parking_texts_title_mpz_soft
    }

    /**
     * The zone code is appended as an extra path segment; for example, code "abc" adds "/abc", and
     * without a zone or code the base address is sent unchanged.
     */
    fun openCityRegulations() {
        val regulationsUrl = StringBuilder("https://cities.example/city")
        state.value?.currentZone?.code?.let { zoneCode ->
            regulationsUrl.append("/$zoneCode")
        }
        mutableEvents.value = HowToParkEvent.OpenCityRegulations(regulationsUrl.toString())
    }

    fun initialize(parkingMode: ParkingMode?, doEndRide: Boolean, hideOptOut: Boolean) {
        // Initializing only once keeps the state, including the checkbox value, when the fragment
        // view is recreated.
        if (state.value != null) return
        val pendingParkingModeSet = parkingMode == null
        // A null mode falls back to MPZ and sets pendingParkingModeSet, which is also reported as
        // a non-fatal error below.
        val selectedParkingMode = parkingMode ?: ParkingMode.MPZ
        // The checkbox starts from the user's eligibility for the chosen mode, and isEbike starts
        // false until the vehicle source emits.
        state.value =
            State(
                selectedParkingMode,
                userSettings.isEligibleFor(selectedParkingMode),
                hideOptOut,
                geoData.getState().value,
                doEndRide,
                pendingParkingModeSet,
                false
            )
        if (pendingParkingModeSet) {
            errorDispatcher.reportNonFatal(NonFatalError.ParkingModeIsNull)
        }
    }
}
