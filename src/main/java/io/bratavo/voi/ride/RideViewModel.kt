/*
 * Keeps the current ride screen state by merging local transitions with the backend's current
 * rides. Controller calls write a new RideState into stateData, and each update of the ride
 * session keeper's rides goes through withRides, which may replace that state. Group-ride calls
 * only act when the state is DalriTec and otherwise report a non-fatal error, leaving the state
 * unchanged. Ending a ride, from the app or from the backend, leads to OffBoarding. Binding a
 * vehicle leads to VehicleBound, or first to VoiOnboarding when the vehicle type has an onboarding
 * page.
 */
package io.bratavo.voi.ride

import app.analytics3.MapScreenHandlers
import analytics.EventTracker
import analytics.KeyValueStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.onboarding.RideOnboardingNavigator
import java.util.Locale
import java.util.UUID
import app.flow3.CombineScope
import app.location.follow.FollowUserLocationKeeper
import app.lambdas.OffboardingEndRideData
import dagger.Lazy
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import app.feedback.ratings.ReviewLauncher
import ride.CompletedRideDetails
import ride.CurrentRideState
import ride.EnabledState
import ride.GroupPreCheckData
import ride.DalriTecEndData
import ride.KartaMarkerPrecheckIntent
import ride.PrerideInfo
import ride.VehicleBoundData
import app.user.UserInfoRepository
import vehicles.Vehicle
import vehicles.VehiclesKeeper

class RideViewModel(
    private val rideSessionKeeper: RideSessionKeeper,
    private val vehiclesKeeper: VehiclesKeeper,
    private val userInfoRepository: UserInfoRepository,
    private val voiReviewManager: ReviewLauncher,
    private val eventDispatcher: EventTracker,
    private val actions: MapScreenHandlers,
    private val followUserLocationKeeper: Lazy<FollowUserLocationKeeper>,
    private val resourceProvider: ResourceProvider,
    private val voiOnboardingHelper: RideOnboardingNavigator,
    private val errorsDispatcher: ErrorReporter,
    private val featuresRegistry: FeatureRegistry,
    private val geoData: AreaStatusProvider,
    private val bookingAnalyticsSessionsStorage: KeyValueStore,
) : RideController {

    /**
     * Holds only local transitions. Readers should use state, which also folds in the backend's
     * rides.
     */
    private val stateData = MutableLiveData<RideState>()

    // Observed ride state, built on stateData and starting from Initial.
    override val state: LiveData<RideState> =
        CombineScope<RideState>(6, RideState.Initial) {
            // Each source's lambda gets the current combined state and the new value. A local
            // transition replaces the state as is.
            addSource(stateData, null) { _: RideState, s: RideState -> s }
            // Backend ride updates do not replace the state outright: withRides decides what
            // survives.
            addSource(rideSessionKeeper.rideState, null) { s: RideState, rides: CurrentRideState -> withRides(s, rides) }
        }.map { it }

    /**
     * The state as the backend's rides leave it: group rides keep or make the group state, a ride
     * session under way makes OnTheRide (with the hosted group ride, if any), and without one only
     * the ride and group states go back to Initial.
     */
    private fun withRides(state: RideState, ridesState: CurrentRideState): RideState {
        // An empty group list counts as no group rides, so it never creates a DalriTec state.
        val groupRides = ridesState.groupRides?.takeIf { it.isNotEmpty() }
        if (groupRides != null) {
            // An existing group state keeps its pending attempt and marker intent, and only its
            // rides and session are refreshed.
            val groupState = if (state is RideState.DalriTec) {
                // The pre-checked vehicle is dropped once it is among the group's rides.
                val preCheck = state.preCheckedVehicle?.takeUnless { pre -> groupRides.any { it.vehicleShortName == pre.first.vehicleShortName } }
                state.copy(preCheckedVehicle = preCheck, rides = groupRides, rideSession = ridesState.rideSession)
            } else if (groupRides.any { it.isHost }) {
                null
            } else {
                RideState.DalriTec(null, null, groupRides, ridesState.rideSession, null)
            }
            if (groupState != null) return groupState
        }
        val rideSession = ridesState.rideSession
        return when {
            // With a session, any non-group state, such as VehicleBound or OffBoarding, is
            // replaced by OnTheRide.
            rideSession != null -> RideState.OnTheRide(rideSession, groupRides?.firstOrNull { it.isHost }, ridesState.pricePromise, ridesState.activeRentalState)
            state is RideState.OnTheRide || state is RideState.DalriTec -> RideState.Initial
            else -> state
        }
    }

    override fun unlock(dalriTecEndData: DalriTecEndData) {
        // The profile is refreshed before leaving the ride, as in startRide.
        userInfoRepository.requestProfileFetch()
        with(dalriTecEndData) {

            // The backend ended this ride, so there is no refund and no parking bonus. Without
            // photo data, parking snapshots are turned off and no upload URL is set.
            val endRideData = OffboardingEndRideData(
                rideId = rideId,
                vehicleId = vehicleId,
                refundedDueToBadRide = false,
                parkingSnapshotMode = photoData?.parkingSnapshotMode
                    ?: EnabledState.OFF,
                parkingPhotoUploadUrl = photoData?.photoUrl,
                vehicleType = vehicleType,
                vehicleShortName = vehicleShortName,
                backendInitiatedEnd = true
            )
            stateData.value = RideState.OffBoarding(
                endRideData = endRideData,
                greatParkingSpotBonus = null,
            )
        }
    }

    override fun showError(bindingAttempt: BindingAttempt, scanAttemptId: String?, prerideInfo: PrerideInfo?) {
        // Inside a group flow, the failed attempt is kept as pending and any marker intent is
        // dropped. Elsewhere, vehicle lookup starts, using a fresh random scan id when none is
        // given.
        stateData.value = when (val state = state.value) {
            is RideState.DalriTec -> {
                state.copy(
                    pendingPreCheckAttempt = bindingAttempt,
                    kartaMarkerPrecheckIntent = null,
                )
            }
            else -> {
                RideState.ResolvingVehicleByShortId(
                    scanAttemptId = scanAttemptId ?: UUID.randomUUID().toString(),
                    bindingAttempt = bindingAttempt,
                    prerideInfo = prerideInfo,
                )
            }
        }
    }

    // Waits for the ride session, then continues as a group ride.
    override suspend fun awaitPrice() {
        rideSessionKeeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        // When the state is not OnTheRide after the fetch, this yields a DalriTec with no rides
        // and no session.
        with(state.value as? RideState.OnTheRide) {
            stateData.value = RideState.DalriTec(
                pendingPreCheckAttempt = null,
                preCheckedVehicle = null,
                rides = listOfNotNull(this?.soloDalriTecData),
                rideSession = this?.rideSession,
                kartaMarkerPrecheckIntent = null,
            )
        }
    }

    override fun cancel() {
        stateData.value = RideState.Initial
    }

    override fun updateBooking(kartaMarkerPrecheckIntent: KartaMarkerPrecheckIntent) {
        // Mirrors showError: in DalriTec the marker intent replaces any pending attempt, and
        // elsewhere the marker is resolved first.
        stateData.value = when (val state = state.value) {
            is RideState.DalriTec -> {
                state.copy(
                    pendingPreCheckAttempt = null,
                    kartaMarkerPrecheckIntent = kartaMarkerPrecheckIntent,
                )
            }
            else -> {
                RideState.ResolvingKartaMarker(
                    kartaMarkerPrecheckIntent = kartaMarkerPrecheckIntent,
                )
            }
        }
    }

    override fun handleResult(voiOnboarding: RideState.VoiOnboarding) {
        // The onboarding page is set before VehicleBound, which closes the onboarding step opened
        // by setPaymentState.
        voiOnboardingHelper.setPage(voiOnboarding.onboardingType)
        stateData.value = RideState.VehicleBound(
            data = voiOnboarding.data,
        )
    }

    override fun setPaymentState(vehicleBoundData: VehicleBoundData) {
        with(vehicleBoundData.precheckData) {
            val onboardingPageType = voiOnboardingHelper.getPageFor(
                vehicle.type
            )
            // A vehicle type with an onboarding page first shows VoiOnboarding, and handleResult
            // later turns it into VehicleBound with the same data.
            stateData.value = if (onboardingPageType != null) {
                RideState.VoiOnboarding(
                    onboardingType = onboardingPageType,
                    data = vehicleBoundData
                )
            } else {
                RideState.VehicleBound(data = vehicleBoundData)
            }
            val vehicleBooking = booking
            // The booked ride is only observed when the precheck data carries a booking, and only
            // after the new state is set.
            if (vehicleBooking != null) {
                vehiclesKeeper.observeRide(this, vehicleBooking)
            }
        }
    }

    /**
     * Outside DalriTec the state is left as is, and the error is reported under the label
     * "cancelPreCheck".
     */
    override fun endRide() {
        (state.value as? RideState.DalriTec)?.let { dalriTec ->
            stateData.value = dalriTec.copy(
                pendingPreCheckAttempt = null,
                preCheckedVehicle = null
            )
        } ?: errorsDispatcher.reportNonFatal(
            NonFatalError.GroupRidesUnexpectedState(
                "cancelPreCheck",
                state.value
            )
        )
    }

    /**
     * A result is ignored, with no error reported, when its short id differs from the pending
     * attempt's (compared case-insensitively) and no marker intent is pending. For example, "AB12"
     * still matches a pending "ab12".
     */
    override fun showDialog(preCheckData: GroupPreCheckData, bindingAttempt: BindingAttempt) {
        (state.value as? RideState.DalriTec)?.let { state ->
            if (bindingAttempt.shortId.lowercase(Locale.ROOT) !=
                state.pendingPreCheckAttempt?.shortId?.lowercase(Locale.ROOT)
                && state.kartaMarkerPrecheckIntent == null
            ) return@let
            // Storing the pre-checked vehicle clears both pending requests. withRides drops it
            // again once the vehicle shows up among the group's rides.
            stateData.value = state.copy(
                pendingPreCheckAttempt = null,
                preCheckedVehicle = preCheckData to bindingAttempt.source,
                kartaMarkerPrecheckIntent = null,
            )
        } ?: errorsDispatcher.reportNonFatal(
            NonFatalError.GroupRidesUnexpectedState(
                "precheck",
                state.value
            )
        )
    }

    override fun startRide(completedRideDetails: CompletedRideDetails?, greatParkingSpotBonus: CurrencyAmount?, vehicle: Vehicle?) {
        userInfoRepository.requestProfileFetch()
        // Without completed ride details, only the profile fetch happens and the state does not
        // change.
        if (completedRideDetails != null) {
            with(completedRideDetails) {
                voiReviewManager.prepareForReview()

                val vehicleType = vehicle?.type

                // The ride was ended from the app, and the short name is left unset, unlike in
                // unlock.
                val endRideData = OffboardingEndRideData(
                    rideId = id,
                    vehicleId = vehicleId,
                    refundedDueToBadRide = refundedDueToBadRide,
                    parkingSnapshotMode = parkingSnapshotMode,
                    parkingPhotoUploadUrl = parkingPhotoUploadUrl,
                    vehicleType = vehicleType,
                    vehicleShortName = null,
                    backendInitiatedEnd = false
                )
                stateData.value = RideState.OffBoarding(
                    endRideData = endRideData,
                    greatParkingSpotBonus = greatParkingSpotBonus,
                )
            }
        }
    }


    /**
     * Leaves the group flow. When there is a session and a solo ride among the rides, the state
     * returns to OnTheRide. Otherwise it goes to Initial, and outside DalriTec the error is
     * reported under the label "exit".
     */
    override fun reset() {
        (state.value as? RideState.DalriTec)?.let { dalriTecState ->
            if (dalriTecState.rideSession != null) {
                // With a solo ride among the rides, go back to the on-the-ride state.
                if (dalriTecState.rides.any { it.isSolo }) {
                    stateData.value = RideState.OnTheRide(
                        rideSession = dalriTecState.rideSession,
                        soloDalriTecData = dalriTecState.rides.firstOrNull { it.isSolo },
                        pricePromise = null,
                        activeRentalState = null,
                    )
                    // Sets the vehicles keeper's loading flag only on the return to OnTheRide.
                    vehiclesKeeper.setLoading(true)
                    return
                }
            }
            // Also reached when there is a session but no solo ride.
            stateData.value = RideState.Initial

        } ?: errorsDispatcher.reportNonFatal(
            NonFatalError.GroupRidesUnexpectedState("exit", state.value)
        )
    }
}
