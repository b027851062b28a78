/*
 * Keeps one RideData state flow for the ride screens and turns each user action (precheck,
 * reserve, start, pause, resume, park, cancel) into a backend call or a helper action that gets
 * this manager and updates the state. Most backend work runs on Dispatchers.IO, and results are
 * written back with MutableStateFlow.update so that concurrent writers do not overwrite each
 * other. Observers get rideStateFlow, which runs three background collectors (backend rental sync,
 * reservation expiry, group-mode reset) only while someone is subscribed. A precheck is started by
 * selectRide setting pendingPrecheck, and precheck then writes its result only while that same
 * request is still pending.
 */
package io.bratavo.voi.ride.rides2

import androidx.lifecycle.asFlow
import camera.CameraSettings
import map.geo.GeoPoint
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaFilter
import app.geo.AreaStatusProvider
import app.geo.getAreaUnderPoint
import app.result.Result2
import app.result.errorOrNull
import app.result.getOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import location.LocationProvider
import parking.ParkingPhotoSource
import parking.ParkingPhotoState
import app.parking.flow2.CameraWidth
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.payment3.DeviceDataTokenKeeper
import ride.KartaMarkerPrecheckIntent
import app.rides.ui.ActiveRental
import app.rides.ui.BackendRentalsFlow
import app.rides.ui.BackendRentalsSyncCollector
import app.rides.ui.CancelReservationsAction
import app.rides.ui.EndRideAction
import app.rides.ui.EndedRental
import app.rides.ui.ExpireReservationsLoop
import app.rides.ui.GroupModeResetCollector
import app.rides.ui.GroupModeResetFilter
import app.rides.ui.ReserveVehicleAction
import app.rides.ui.ParkRequest
import app.rides.ui.ParkingPhotoRequest
import app.rides.ui.PauseAllRidesStep
import app.rides.ui.PauseRideStep
import app.rides.ui.PrecheckData
import app.rides.ui.RentalState
import app.rides.ui.TransitionRentalsContinuation
import app.rides.ui.RentalsEndedFlow
import app.rides.ui.ReservationExpiryFlow
import app.rides.ui.ResumeAllRidesAction
import app.rides.ui.ResumeRideAction
import app.rides.ui.RideData
import app.rides.ui.RideRepository
import app.rides.ui.RideStartRequest
import sync.ServerTimeSync
import app.ui.text.Clock
import vehicles.Vehicle

/**
 * Several dependencies are internal, not private, so that the helper actions built with this
 * manager can reach the backend, location, geo state and payment token directly.
 */
internal class RideManagerImpl(
    internal val backend: BackendApi,
    internal val locationProvider: LocationProvider,
    internal val geoData: AreaStatusProvider,
    globalUiScope: CoroutineScope,
    internal val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    private val rideSessionKeeper: RideSessionKeeper,
    private val clock: Clock,
    private val serverTimeDiff: ServerTimeSync,
    private val featuresExtractor: FeaturesExtractor,
    private val featuresRegistry: FeatureRegistry,
    private val parkingFlowConfigurationFetcher: ParkingFlowConfigurationFetcher
) : RideRepository {
    /**
     * Single source of truth for ride data; every mutation in this class goes through update or
     * copy, so readers always see a whole RideData value.
     */
    internal val state = MutableStateFlow(RideData())
    /**
     * Ended rentals waiting to be handed out; it is only read and emptied inside
     * synchronized(pendingEvents), so any code that adds to it must lock the same list.
     */
    internal val pendingEvents = ArrayList<EndedRental>()

    /**
     * The three launched collectors live as long as this channelFlow is collected, which is while
     * rideStateFlow has subscribers plus the 2-second grace period; after that they are cancelled
     * and restart on the next subscription.
     */
    private val rideStateFlow: StateFlow<RideData> = channelFlow<RideData> {
        launch {
            BackendRentalsFlow(rideSessionKeeper.rideState.asFlow())
                .distinctUntilChanged()
                .collect(BackendRentalsSyncCollector(this@RideManagerImpl))
        }

        launch {
            ReservationExpiryFlow(state)
                .distinctUntilChanged()
                .collectLatest { ExpireReservationsLoop(this@RideManagerImpl).run(it) }
        }

        launch {
            RentalsEndedFlow(state)
                .distinctUntilChanged()
                .take(1)
                .collect(GroupModeResetFilter(GroupModeResetCollector(this@RideManagerImpl)))
        }

        // Forwarding state last keeps this coroutine alive; without it the channelFlow would
        // finish once the launches were set up.
        state.collect { send(it) }
    }
        .stateIn(
            scope = globalUiScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 2.seconds.inWholeMilliseconds),
            initialValue = state.value
        )

    /**
     * Emits only when pendingPrecheck changes by equality; observeAlerts exposes it, so selectRide
     * and dismiss both trigger an emission here.
     */
    private val rideFlow = state.map { it.pendingPrecheck }.distinctUntilChanged()

    // Treats an "active ride exists" error as success when the backend session already holds a rental for the vehicle.
    suspend fun <T> startRide(
        result: Result2<T>,
        rideId: String,
        instantStart: Boolean,
        onStarted: () -> T
    ): Result2<T> {
        if (result.errorOrNull() !is RideError.ActiveRideExists) {
            return result
        }
        // The session is fetched again first so that the rental list read on the next line
        // reflects the backend after the failed start.
        rideSessionKeeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        val rentals = rideSessionKeeper.rideState.value?.activeRentalState?.rentals
        if (rentals != null) {
            val zoneId = geoData.getState().value?.zoneId ?: ""
            val activeRentals = removeExpiredReservations(
                rentals.mapNotNull { it.toActiveRental(zoneId) },
                getServerTime(),
            )
            // Matching is on vehicle.id against rideId. For example, an ActiveRideExists error
            // with a fetched rental whose vehicle id equals rideId stores the rentals and returns
            // success(onStarted()); with no match the original error is returned.
            if (activeRentals.any { it.vehicle.id == rideId }) {
                state.update { current ->
                    current.copy(
                        precheckData = if (instantStart) null else current.precheckData,
                        activeRentals = activeRentals
                    )
                }
                return Result2.success(onStarted())
            }
        }
        return result
    }

    suspend fun isZoneAllowed(vehicle: Vehicle): Boolean {
        // Yields true only when the slow-zone feature is on, an area list is loaded, a slow-zone
        // area lies under the vehicle's position, and that area lists the vehicle's type.
        if (!featuresRegistry.slowZoneFeature.providerAsBoolean()) return false

        val slowZone =
            geoData.getAreasByType().value?.let { areas ->
                getAreaUnderPoint(
                    areas,
                    featuresExtractor,
                    GeoPoint(vehicle.location.latitude, vehicle.location.longitude),
                    AreaFilter.SLOW_ZONE
                )
            }
        // No slow zone under the vehicle also yields false, and so does one whose rules leave the
        // vehicle's type out.
        return slowZone?.vehicleTypes?.contains(vehicle.type) ?: false
    }

    /**
     * Server time is local time corrected by the sync offset; for example, a clock of 1000000 and
     * an offset of 500 give 999500.
     */
    fun getServerTime() = clock.currentTimeMillis() - serverTimeDiff.offsetMillis()

    override fun observeState() = rideStateFlow

    /**
     * Only raises a flag in the state; the collectors or observers that react to it are outside
     * this class.
     */
    override fun refresh() = state.update {
        it.copy(dalriTecModeRequested = true)
    }

    override suspend fun reportVehicle(rideId: String) =
        withContext(Dispatchers.IO) { CancelReservationsAction(rideIds = listOf(rideId), manager = this@RideManagerImpl).cancelReservations(this) }

    override suspend fun startRental() = run {
        // Only rentals in RESERVED state are taken, and their ids are cancelled in one
        // CancelReservationsAction call.
        val rentalIds = state.value.activeRentals
            .filter { it.stateOf() == RentalState.RESERVED }
            .map { it.id }
        withContext(Dispatchers.IO) { CancelReservationsAction(rideIds = rentalIds, manager = this@RideManagerImpl).cancelReservations(this) }
    }

    override suspend fun endRide() = run {
        // Only ACTIVE rentals are passed to the transition, which applies PauseAllRidesStep to
        // them.
        val rentalIds = state.value.activeRentals
            .filter { it.stateOf() == RentalState.ACTIVE }
            .map { it.id }
        withContext(Dispatchers.IO) {
            TransitionRentalsContinuation(rentalIds = rentalIds, manager = this@RideManagerImpl, backendCall = PauseAllRidesStep()::invoke).run()
        }
    }

    override suspend fun unlockVehicle() =
        withContext(Dispatchers.IO) { ReserveVehicleAction(manager = this@RideManagerImpl)() }

    override suspend fun lockVehicle() = run {
        // Only PAUSED rentals are passed on, with ResumeAllRidesAction as the backend call.
        val rentalIds = state.value.activeRentals
            .filter { it.stateOf() == RentalState.PAUSED }
            .map { it.id }
        withContext(Dispatchers.IO) {
            TransitionRentalsContinuation(rentalIds = rentalIds, manager = this@RideManagerImpl, backendCall = ResumeAllRidesAction()::invoke).run()
        }
    }

    override suspend fun parkVehicle(rideId: String, action: ParkRequest) =
        withContext(Dispatchers.IO) { EndRideAction(manager = this@RideManagerImpl, rideId = rideId, restrictionType = action).endRide() }

    override suspend fun sendFeedback(rideId: String) =
        withContext(Dispatchers.IO) {
            // The single rideId goes through the same transition helper, using ResumeRideAction.
            TransitionRentalsContinuation(rentalIds = listOf(rideId), manager = this@RideManagerImpl, backendCall = ResumeRideAction()::invoke).run()
        }

    override suspend fun submitPayment(request: RideStartRequest): Result2<RideGateResult> {
        return withContext(Dispatchers.IO) { StartRideCoroutine(this@RideManagerImpl, request)() }
    }

    override fun selectRide(code: CodeState) {
        state.update { it.copy(pendingPrecheck = code) }
    }

    /**
     * The vehicle returned by the backend is discarded; callers learn only success or a converted
     * RideError.
     */
    override suspend fun fetchVehicle(vehicleId: String): Result2<Unit> =
        when (val result = backend.findVehicle(vehicleId)) {
            is Result2.Success -> Result2.success(Unit)
            is Result2.Failure -> Result2.failure(result.error.toRideError())
        }

    override suspend fun applyPromo(code: String) =
        withContext(Dispatchers.IO) {
            // The promo code string is passed as the only rental id to the transition, with
            // PauseRideStep as the backend call.
            TransitionRentalsContinuation(rentalIds = listOf(code), manager = this@RideManagerImpl, backendCall = PauseRideStep()::invoke).run()
        }

    override suspend fun precheck(code: CodeState): Result2<PrecheckData> {
        val result = when (code) {
            is CodeState.Marker -> reserveRide(code.intent)
            is CodeState.Code -> createRide(code)
            is CodeState.Refresh -> createRide(CodeState.Code(code.shortId, code.source, instantStart = false))
        }

        val checkedResult = try {
            when (result) {
                is Result2.Success -> Result2.success(
                    result.value.copy(isInSlowZone = isZoneAllowed(result.value.vehicle))
                )
                is Result2.Failure -> result
            }
        } catch (e: RideError) {
            // A RideError thrown while the result is enriched, for example during the slow-zone
            // check, becomes a failure instead of propagating.
            Result2.failure(e)
        }

        // Only the request that is still pending may update the state.
        state.update { current ->
            when {
                // Identity, not equality, is compared, so an equal but newer CodeState from
                // selectRide still counts as a different request. In that case this result is
                // returned but not stored, and the newer request stays pending.
                current.pendingPrecheck === code -> {
                    // A failed precheck keeps the earlier precheckData but still clears
                    // pendingPrecheck.
                    val precheckData = checkedResult.getOrNull() ?: current.precheckData
                    current.copy(precheckData = precheckData, pendingPrecheck = null)
                }
                else -> current
            }
        }

        return checkedResult
    }

    override fun getRides(): List<EndedRental> {
        val hasActiveRentals = state.value
            .activeRentals
            .any { it.isActiveOrPaused() }
        // While any rental is active or paused, nothing is handed out and the queued events stay
        // for a later call.
        if (hasActiveRentals) {
            return emptyList()
        }
        // Copying and clearing under one lock means each event is returned to exactly one caller.
        return synchronized(pendingEvents) {
            val events = pendingEvents.toList()
            pendingEvents.clear()
            events
        }
    }

    override suspend fun cancelRental(rental: ActiveRental): Result2<List<ParkingPhotoRequest>> {
        // A missing geo state, location or parking configuration each ends in genericError before
        // any photo request is built.
        val featureState = geoData.getState().value ?: return genericError()
        val zoneId = featureState.zoneId
        val location = locationProvider.getLocation() ?: return genericError()

        val parkingCameraWidth =
            if (CameraSettings.isWideAngleEnabled == true && featuresRegistry.rid844Feature.providerAsBoolean()) {
                CameraWidth.WIDE
            } else {
                CameraWidth.NORMAL
            }

        val parkingCameraWidthRight =
            if (CameraSettings.isWideAngleEnabled == true && featuresRegistry.cmp1243Feature.providerAsBoolean()) {
                CameraWidth.WIDE
            } else {
                CameraWidth.NORMAL
            }

        val parkingConfig = parkingFlowConfigurationFetcher.getParkingConfigurationFromBackend(
            zoneId,
            rental.id,
            location,
            parkingCameraWidth,
            parkingCameraWidthRight,
            latestLocation = null
        ) ?: return genericError()

        // For each parking flow, entries without a front/back position and VPS entries are
        // dropped, and a missing photo source counts as OPTIONAL. For example, flows of
        // (ParkingPhoto with source null, FRONT) and (ParkingPhoto with source OFF, BACK) give one
        // request for FRONT in OPTIONAL mode.
        val request = parkingConfig.parkingFlows
            .orEmpty()
            .mapNotNull { (parkingPhotoState, frontBackPhotoState) ->
                if (frontBackPhotoState == null) return@mapNotNull null

                val (parkingPhoto, realtimeConfig) = when (parkingPhotoState) {
                    is ParkingPhotoState.ParkingPhoto -> parkingPhotoState to null
                    is ParkingPhotoState.RealtimeParkingPhoto -> {
                        parkingPhotoState.parkingPhoto to parkingPhotoState.realtimeConfig
                    }

                    is ParkingPhotoState.Vps -> return@mapNotNull null
                }

                val photoSource = parkingPhoto.config.source ?: ParkingPhotoSource.OPTIONAL
                if (photoSource == ParkingPhotoSource.OFF) return@mapNotNull null

                ParkingPhotoRequest(
                    rentalId = rental.id,
                    vehicle = rental.vehicle,
                    position = frontBackPhotoState,
                    mode = photoSource,
                    photo = parkingPhoto,
                    realtime = realtimeConfig
                )
            }

        return Result2.success(request)
    }

    suspend fun reserveRide(reservationDetails: KartaMarkerPrecheckIntent): Result2<PrecheckData> {
        val location = locationProvider.getLocation() ?: return genericError()
        val zoneId =
            geoData.getState().value?.zoneId ?: return genericError()
        val position = reservationDetails.position
        val result = backend.precheckAtMarker(
            zoneId = zoneId,
            latitude = position.latitude,
            longitude = position.longitude,
            zoomLevel = reservationDetails.zoomLevel,
            layerName = reservationDetails.layer.name,
            location = location,
            block = state.value.activeRentals.isNotEmpty(),
            paymentToken = null
        )
        return when (result) {
            is Result2.Success -> Result2.success(PrecheckData(result.value))
            is Result2.Failure -> Result2.failure(result.error.toRideError())
        }
    }

    suspend fun createRide(request: CodeState.Code): Result2<PrecheckData> {
        val location = locationProvider.getLocation() ?: return genericError()
        val geofenceId = geoData.getState().value?.zoneId ?: return genericError()
        val result = backend
            .precheckRide(
                zoneId = geofenceId,
                rideCode = request.shortId,
                userLocation = location,
                source = request.source,
                blockOutsideNegativeAreas = state.value.activeRentals.isNotEmpty(),
                instantStart = request.instantStart,
                flowId = null
            )
        return when (result) {
            is Result2.Success -> Result2.success(PrecheckData(result.value).copy(source = request.source))
            is Result2.Failure -> Result2.failure(result.error.toRideError())
        }
    }

    override fun onAppResume() {
        // On resume, any shown precheck and any request in flight are dropped; a precheck
        // finishing later no longer matches pendingPrecheck and leaves the state unchanged.
        state.update {
            it.copy(
                precheckData = null,
                pendingPrecheck = null
            )
        }
    }

    override fun observeAlerts() = rideFlow

    override fun clear() {
        // Resets the flag that refresh sets.
        state.update { it.copy(dalriTecModeRequested = false) }
    }

    override fun dismiss() {
        // Does nothing when no precheck is shown; otherwise it queues a Refresh for the shown
        // vehicle's short name and source, which precheck later turns into a code precheck.
        state.value.precheckData
            ?.let {
                selectRide(CodeState.Refresh(shortId = it.vehicle.shortName, source = it.source))
            }
    }

    private companion object
}
