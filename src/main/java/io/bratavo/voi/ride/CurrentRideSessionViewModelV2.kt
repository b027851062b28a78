package io.bratavo.voi.ride

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.geo.AreaStatusProvider
import app.parking.flow2.CameraWidth
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.result.Result2
import app.ride.notification.RideTypeSource
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import location.LocationProvider
import location.LocationSample
import parking.ParkingPhotoMeta
import parking.ParkingPhotoState
import vehicles.Vehicle
import vehicles.VehiclesKeeper

/**
 * The ride in progress: the ride under way as the session keeper holds it, and its end. This is the
 * newer form of the view model that the ride screen's pieces call (rideDetailsState, the item state
 * of [RideStateLiveData], [EndRideStateCollector]); the older form in CurrentRideSessionViewModel.kt
 * stays out of the build.
 */
class CurrentRideSessionViewModel(
    private val rideSessionKeeper: RideSessionKeeper,
    private val rideController: RideController,
    private val vehiclesKeeper: VehiclesKeeper,
    internal val locationTracker: LocationProvider,
    rideTypeSource: RideTypeSource,
    uiCoroutineContext: CoroutineContext,
    private val parkingConfiguration: ParkingFlowConfigurationFetcher,
    private val geoData: AreaStatusProvider,
    private val vpsEndRideInfoKeeper: vps.EndRideInfoKeeper,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * The ride under way, mapped from the keeper's ride state; it has a value only while observed.
     * The vehicle is the one selected for the ride, followed as it changes (a pause or resume locks or unlocks it).
     */
    val rideDetailsState: LiveData<RideDetailsState> = MediatorLiveData<RideDetailsState>().apply {
        fun update() {
            rideSessionKeeper.rideState.value?.let { state ->
                value = RideDetailsState(
                    target = state.rideSession?.let { RideSessionTarget(it.id, it.vehicleId) },
                    vehicle = vehiclesKeeper.getSelectedVehicleLiveData().value?.details,
                    startTimestamp = state.rideSession?.startTimestamp,
                )
            }
        }
        addSource(rideSessionKeeper.rideState) { update() }
        addSource(vehiclesKeeper.getSelectedVehicleLiveData()) { update() }
    }

    /**
     * What happened to the ride last; the screen shows it once, so a screen coming back from the
     * parking photo does not open that photo again.
     */
    val sessionEvents = SingleEventLiveData<RideSessionEvent>().apply { value = RideSessionEvent.Idle }

    /** The operation under way; observing it refreshes the ride. */
    val itemState: MutableLiveData<RideDetailsItem> = RideStateLiveData(this).apply { value = RideDetailsItem.NO_OP }

    init {
        // The ride's live-update notification can ask for the end of the ride
        launch { rideTypeSource.getType().asFlow().collect(EndRideStateCollector(this@CurrentRideSessionViewModel)) }
    }

    /** Fetches the ride under way again (near [deviceLocation] when given), and its vehicle (selected, with its lock state). */
    fun refreshDetails(deviceLocation: LocationSample?) {
        launch { rideSessionKeeper.fetchCurrentRide(deviceLocation, null) }
        vehiclesKeeper.setLoading(true)
    }

    /**
     * Ends the ride under way where the rider is. With [openParking], or when the ride's zone asks
     * for a parking check before the end (its parking configuration), the rider is sent to the
     * parking flow first, whose return calls this again with [isEndRunning]: only such a call gets
     * past an end already under way. An ended ride hands its details to the ride flow, which shows
     * the summary.
     */
    fun endRide(openParking: Boolean, isEndRunning: Boolean) {
        val target = rideDetailsState.value?.target ?: return
        if (itemState.value == RideDetailsItem.ENDING_RIDE && !isEndRunning) return
        itemState.value = RideDetailsItem.ENDING_RIDE
        val vehicle = rideDetailsState.value?.vehicle
        launch {
            val location = locationTracker.getLocation(isRequired = true)
            val zoneId = geoData.getState().value?.zoneId ?: vehicle?.zoneId
            val beforeEnd = if (isEndRunning || location == null || zoneId == null) null else {
                parkingConfiguration.getParkingConfigurationFromBackend(zoneId, target.rideId, location, CameraWidth.NORMAL, CameraWidth.NORMAL, null)
                    ?.parkingFlows?.firstOrNull { it.second == ParkingPhotoMeta.BEFORE_END_RIDE }?.first
            }
            if (openParking || beforeEnd != null) {
                // The check under way (a VPS scan's role with it), which the end reads back, as the parking flow keeps them
                // (InitiateParkingFlowsSuspendLambda).
                vpsEndRideInfoKeeper.setEndRideState(beforeEnd)
                (beforeEnd as? ParkingPhotoState.Vps)?.let { vpsEndRideInfoKeeper.setRegion(it.vpsConfigMode) }
                sessionEvents.value = RideSessionEvent.ParkingRequested(beforeEnd, target.rideId, vehicle)
            } else if (location == null) {
                sessionEvents.value = RideSessionEvent.NoLocation
            } else {
                // A VPS scan's position, role and session go with the end (as the older ride view model adjusted its end data).
                val details = RideDetailsAction(target.rideId, location)
                val result = rideSessionKeeper.endSession(vpsEndRideInfoKeeper.fillEndRideData(details) ?: details, false, false)
                vpsEndRideInfoKeeper.clear()
                when (result) {
                    is Result2.Success -> {
                        sessionEvents.value = RideSessionEvent.RideEnded
                        rideController.startRide(result.value.completedRideDetails, null, vehicle)
                    }
                    is Result2.Failure -> sessionEvents.value = RideSessionEvent.BackendErrorOccurred
                }
            }
            // The parking flow's return ends the ride (isEndRunning); a rider who leaves it without a photo can end again.
            itemState.value = RideDetailsItem.NO_OP
        }
    }

    /** Pauses the ride: locks the vehicle, unless another operation is under way. */
    fun onPauseRide() = operate(RideDetailsItem.LOCKING) { vehiclesKeeper.lock() }

    /** Resumes a paused ride: unlocks the vehicle, unless another operation is under way. */
    fun onResumeRide() = operate(RideDetailsItem.UNLOCKING) { vehiclesKeeper.unlock() }

    private fun operate(item: RideDetailsItem, call: suspend () -> Result2<Unit>) {
        if (itemState.value != RideDetailsItem.NO_OP) return
        itemState.value = item
        launch {
            if (call() is Result2.Failure) sessionEvents.value = RideSessionEvent.BackendErrorOccurred
            itemState.value = RideDetailsItem.NO_OP
        }
    }

    data class RideDetailsState(
        val target: RideSessionTarget? = null,
        val vehicle: Vehicle? = null,
        /** When the ride started (epoch millis); the ride card counts its duration from it. */
        val startTimestamp: Long? = null,
    )

    /** The ride a session is about, and its vehicle. */
    data class RideSessionTarget(val rideId: String, val vehicleId: String)

    /** The ride dialog's state: hidden, or the kind of message it shows. */
    enum class DialogState {
        Warning,
        Failure,
        Processing,
        Success,
        Hidden,
    }

    enum class RideDetailsItem {
        NO_OP,
        ENDING_RIDE,
        LOCKING,
        UNLOCKING,
        PREPARING_LOCK,
    }

    sealed class RideSessionEvent {
        data object Idle : RideSessionEvent()
        /** The parking check [flow] (none: the parking guide's choice) comes before the end of ride [rideId]. */
        data class ParkingRequested(val flow: ParkingPhotoState?, val rideId: String, val vehicle: Vehicle?) : RideSessionEvent()
        data object NoLocation : RideSessionEvent()
        data object RideEnded : RideSessionEvent()
        data object BackendErrorOccurred : RideSessionEvent()
    }
}
