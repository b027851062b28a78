package io.bratavo.voi.ride.rides2

import androidx.lifecycle.asFlow
import camera.CameraSettings
import com.google.android.gms.internal.measurement.c0_2
import map.geo.GeoPoint
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import fx.a0_2
import app.geo.AreaStatusProvider
import geo.Zone
import geo.getAreaUnderPoint
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import outcome.Result
import parking.ParkingPhotoSource
import parking.ParkingPhotoState
import parkingflow.CameraWidth
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.payment3.DeviceDataTokenKeeper
import results.errorOrNull
import results.getOrNull
import ride.KartaMarkerPrecheckIntent
import rides.ActiveRental
import app.rides.ui.BackendRentalsSyncCollector
import app.rides.ui.CancelReservationsAction
import app.rides.ui.EndRideAction
import app.rides.ui.EndedRental
import app.rides.ui.ExpireReservationsLoop
import app.rides.ui.GroupModeResetCollector
import app.rides.ui.GroupModeResetFilter
import rides.IncodeViewModel
import app.rides.ui.ParkRequest
import app.rides.ui.ParkingPhotoRequest
import app.rides.ui.PauseAllRidesStep
import app.rides.ui.PauseRideStep
import rides.PrecheckData
import app.rides.ui.RentalState
import rides.RentalsAction
import app.rides.ui.RentalsEndedFlow
import app.rides.ui.ReservationExpiryFlow
import app.rides.ui.ResumeAllRidesAction
import app.rides.ui.ResumeRideAction
import app.rides.ui.RideData
import app.rides.ui.RideRepository
import app.rides.ui.RideStartRequest
import rides.SessionRentalsFlow
import servertime.ServerTimeSync
import app.ui.text.Clock
import vehicles.Vehicle

/**
 * Holds all ride state in one MutableStateFlow. Every action below reads or updates it, and
 * observers see it through rideStateFlow.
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
    internal val state = MutableStateFlow(RideData())
    /**
     * Guarded by synchronized on itself in getRides.
     */
    internal val pendingEvents = ArrayList<EndedRental>()

    /**
     * The three side collectors run only while rideStateFlow has a subscriber. They stop 2 seconds
     * (2000 ms) after the last subscriber leaves and start again with the next one.
     */
    private val rideStateFlow: StateFlow<RideData> = channelFlow<RideData> {
        launch {
            SessionRentalsFlow(rideSessionKeeper.rideState.asFlow())
                .distinctUntilChanged()
                .collect(BackendRentalsSyncCollector(this@RideManagerImpl))
        }

        launch {
            // collectLatest cancels the running expiry loop whenever the expiry input changes, so
            // only one loop runs at a time.
            ReservationExpiryFlow(state)
                .distinctUntilChanged()
                .collectLatest(ExpireReservationsLoop(this@RideManagerImpl))
        }

        launch {
            // take(1) lets the group mode reset fire at most once per run of this channelFlow. A
            // new subscription after a stop can fire it again.
            RentalsEndedFlow(state)
                .distinctUntilChanged()
                .take(1)
                .collect(GroupModeResetFilter(GroupModeResetCollector(this@RideManagerImpl)))
        }

        // This collect keeps the channel open until the sharing stops. The launched collectors
        // must come before it, because it does not return while the flow is shared.
        state.collect { send(it) }
    }
        .stateIn(
            scope = globalUiScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 2.seconds.inWholeMilliseconds),
            initialValue = state.value
        )

    private val rideFlow = a0_2(state.map { it.requestVehicle }.distinctUntilChanged())

    // Treats an "active ride exists" error as success when the backend session already holds a rental for the vehicle.
    suspend fun startRide(
        result: Result<Unit, RideError>,
        rideId: String,
        instantStart: Boolean,
        onStarted: () -> Unit
    ): Result<Unit, RideError> {
        // Only ActiveRideExists triggers recovery. Every other result, success included, is
        // returned unchanged and onStarted is not called.
        if (result.errorOrNull() !is RideError.ActiveRideExists) {
            return result
        }
        val session = rideSessionKeeper.fetchRideSession(null, null).getOrNull()
        val rentals = session?.rentals?.items
        if (rentals != null) {
            val zoneId = geoData.state.value?.id ?: ""
            val activeRentals = rentals
                .mapNotNull { c0_2.t(it, zoneId) }
                .removeExpiredReservations(getServerTime())
            if (activeRentals.any { it.vehicle.id == rideId }) {
                state.update { current ->
                    current.copy(
                        precheckData = if (instantStart) null else current.precheckData,
                        activeRentals = activeRentals
                    )
                }
                // onStarted runs only on this recovery path.
                return Result.success(onStarted())
            }
        }
        // Falls through when the session fetch fails, has no rentals, or holds none for rideId.
        return result
    }

    suspend fun isZoneAllowed(vehicle: Vehicle): Boolean {
        // With the feature off this returns false without a geo lookup.
        if (!featuresRegistry.slowZoneFeature.providerAsBoolean()) return false

        val slowZone =
            geoData.areasByType.value?.getAreaUnderPoint(
                featuresExtractor,
                GeoPoint(vehicle.location.latitude, vehicle.location.longitude),
                Zone.AreaFilter.SLOW_ZONE
            )
        // No slow zone under the vehicle also yields false.
        return slowZone?.supportsVehicleType(vehicle.type) ?: false
    }

    /**
     * The offset is subtracted, e.g. a clock of 1_000_000 ms with offset 250 gives 999_750.
     */
    fun getServerTime() = clock.currentTimeMillis() - serverTimeDiff.offset

    override fun observeState() = rideStateFlow

    /**
     * Sets the group mode flag that clear resets.
     */
    override fun refresh() = state.update {
        it.copy(dalriTecModeRequested = true)
    }

    override suspend fun reportVehicle(rideId: String) =
        withContext(Dispatchers.IO, CancelReservationsAction(rentalIds = listOf(rideId), rideRepository = this))

    /**
     * Cancels every RESERVED rental. The list may be empty.
     */
    override suspend fun startRental() = run {
        val rentalIds = state.value.activeRentals
            .filter { it.state == RentalState.RESERVED }
            .map { it.rentalId }
        withContext(Dispatchers.IO, CancelReservationsAction(rentalIds = rentalIds, rideRepository = this))
    }

    /**
     * Pauses every ACTIVE rental.
     */
    override suspend fun endRide() = run {
        val rentalIds = state.value.activeRentals
            .filter { it.state == RentalState.ACTIVE }
            .map { it.rentalId }
        withContext(
            Dispatchers.IO,
            RentalsAction(rentalIds = rentalIds, rideRepository = this, action = PauseAllRidesStep())
        )
    }

    override suspend fun unlockVehicle() =
        withContext(Dispatchers.IO, IncodeViewModel(rideRepository = this))

    /**
     * Resumes every PAUSED rental.
     */
    override suspend fun lockVehicle() = run {
        val rentalIds = state.value.activeRentals
            .filter { it.state == RentalState.PAUSED }
            .map { it.rentalId }
        withContext(
            Dispatchers.IO,
            RentalsAction(rentalIds = rentalIds, rideRepository = this, action = ResumeAllRidesAction())
        )
    }

    override suspend fun parkVehicle(rideId: String, parkRequest: ParkRequest) =
        withContext(Dispatchers.IO, EndRideAction(rideRepository = this, rideId = rideId, parkRequest = parkRequest))

    override suspend fun sendFeedback(rideId: String) =
        withContext(
            Dispatchers.IO,
            RentalsAction(rentalIds = listOf(rideId), rideRepository = this, action = ResumeRideAction())
        )

    override suspend fun submitPayment(request: RideStartRequest): Result<PrecheckData, RideError> {
        return withContext(Dispatchers.IO, StartRideCoroutine(this, request))
    }

    override fun selectRide(code: CodeState) {
        state.update { it.copy(requestVehicle = code) }
    }

    /**
     * A successful result's value is discarded, and only the error is mapped.
     */
    override suspend fun fetchVehicle(vehicleId: String): Result<Unit, RideError> =
        when (val result = backend.fetchUserProfile(vehicleId)) {
            is Result.Success -> Result.success(Unit)
            is Result.Failure -> Result.failure(result.error.toRideError())
        }

    /**
     * The code is passed as a rental id to a pause step.
     */
    override suspend fun applyPromo(code: String) =
        withContext(
            Dispatchers.IO,
            RentalsAction(rentalIds = listOf(code), rideRepository = this, action = PauseRideStep())
        )

    override suspend fun precheck(code: CodeState): Result<PrecheckData, RideError> {
        val result = when (code) {
            is CodeState.Marker -> reserveRide(code.intent)
            is CodeState.Code -> createRide(code)
            is CodeState.Refresh -> createRide(CodeState.Code(code.shortId, code.source, instantStart = false))
        }

        // A RideError thrown during the slow-zone check becomes a failure result. Other exceptions
        // propagate.
        val checkedResult = try {
            when (result) {
                is Result.Success -> Result.success(
                    result.value.copy(isInSlowZone = isZoneAllowed(result.value.vehicle))
                )
                is Result.Failure -> Result.failure(result.error)
            }
        } catch (e: RideError) {
            Result.failure(e)
        }

        // Only the request that is still pending may update the state.
        state.update { current ->
            when {
                // Identity (===) rather than equality is used, so a result is kept only for the
                // exact request instance still pending. An equal but newer request, or one cleared
                // by onAppResume, discards it.
                current.requestVehicle === code -> {
                    // On failure the earlier precheckData stays. requestVehicle is cleared in both
                    // cases.
                    val precheckData = checkedResult.getOrNull() ?: current.precheckData
                    current.copy(precheckData = precheckData, requestVehicle = null)
                }
                else -> current
            }
        }

        return checkedResult
    }

    override fun getRides(): List<EndedRental> {
        val hasActiveRentals = state.value
            .activeRentals
            .any { it.isActiveOrPaused }
        // While any rental is active or paused, events stay queued for a later call.
        if (hasActiveRentals) {
            return emptyList()
        }
        // Copy and clear happen under one lock, so each event is returned once.
        return synchronized(pendingEvents) {
            val events = pendingEvents.toList()
            pendingEvents.clear()
            events
        }
    }

    override suspend fun cancelRental(rental: ActiveRental): Result<List<ParkingPhotoRequest>, RideError> {
        // Missing zone state, zone id or location fails before any backend call.
        val featureState = geoData.state.value ?: return genericFailure()
        val zoneId = featureState.id ?: return genericFailure()
        val location = locationProvider.getLocation() ?: return genericFailure()

        // Wide needs the settings flag to be true (null counts as off) and the left feature
        // enabled. The right side is decided independently.
        val parkingCameraWidth =
            if (CameraSettings.isWideAngleEnabled == true && featuresRegistry.wideLeftFeature.providerAsBoolean()) {
                CameraWidth.WIDE
            } else {
                CameraWidth.NORMAL
            }

        val parkingCameraWidthRight =
            if (CameraSettings.isWideAngleEnabled == true && featuresRegistry.wideRightFeature.providerAsBoolean()) {
                CameraWidth.WIDE
            } else {
                CameraWidth.NORMAL
            }

        val parkingConfig = parkingFlowConfigurationFetcher.getParkingConfigurationFromBackend(
            zoneId,
            rental.rentalId,
            location,
            parkingCameraWidth,
            parkingCameraWidthRight,
            photoSource = null
        ) ?: return genericFailure()

        // Entries are dropped when they have no front/back state, are Vps, or have a photo source
        // of OFF. A missing source counts as OPTIONAL.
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
                    rentalId = rental.rentalId,
                    vehicle = rental.vehicle,
                    frontBackPhotoState = frontBackPhotoState,
                    photoSource = photoSource,
                    photoState = parkingPhoto,
                    realtimeConfig = realtimeConfig
                )
            }

        return Result.success(request)
    }

    suspend fun reserveRide(reservationDetails: KartaMarkerPrecheckIntent): Result<PrecheckData, RideError> {
        val location = locationProvider.getLocation() ?: return genericFailure()
        val zoneId =
            geoData.state.value?.id ?: return genericFailure()
        val position = reservationDetails.position
        val result = backend.reportParkingViolation(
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
            is Result.Success -> Result.success(PrecheckData(result.value))
            is Result.Failure -> Result.failure(result.error.toRideError())
        }
    }

    suspend fun createRide(request: CodeState.Code): Result<PrecheckData, RideError> {
        val location = locationProvider.getLocation() ?: return genericFailure()
        val geofenceId = geoData.state.value?.id ?: return genericFailure()
        val result = backend
            .startRide(
                zoneId = geofenceId,
                rideCode = request.shortId,
                userLocation = location,
                source = request.source,
                blockOutsideNegativeAreas = state.value.activeRentals.isNotEmpty(),
                instantStart = request.instantStart,
                flowId = null
            )
        return when (result) {
            is Result.Success -> Result.success(PrecheckData(result.value).copy(source = request.source))
            is Result.Failure -> Result.failure(result.error.toRideError())
        }
    }

    /**
     * Clearing requestVehicle also makes any precheck still running discard its result.
     */
    override fun onAppResume() {
        state.update {
            it.copy(
                precheckData = null,
                requestVehicle = null
            )
        }
    }

    override fun observeAlerts() = rideFlow

    override fun clear() {
        state.update { it.copy(dalriTecModeRequested = false) }
    }

    /**
     * Re-runs the precheck for the shown vehicle as a Refresh. Does nothing when no precheckData
     * is held.
     */
    override fun dismiss() {
        state.value.precheckData
            ?.let {
                selectRide(CodeState.Refresh(shortId = it.vehicle.shortName, source = it.source))
            }
    }

    private companion object
}
