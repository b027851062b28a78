/*
 * Holds the map's vehicle state for one rider and exposes it as LiveData: the zone's vehicles, a
 * type-filtered view of them, the vehicle of the current ride, and the booked vehicle. The zone
 * list comes from geoLiveData, which fetches again on each area state change and feeds
 * vehiclesList through a MediatorLiveData source. filteredVehicles combines that list with
 * vehicleFilterState, which only addFilter writes. The lock, unlock, pause, resume, reserve,
 * precheck and cancel methods call BackendApi with logging params tagged by the analytics session
 * label. On success, the lock-related ones set the locked flag on selectedVehicleLive's details,
 * and the precheck and cancel ones update bookingSessionLive.
 */
package vehicles

import analytics.KeyValueStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import apicall.LoggingParams
import app.analytics3.MapScreenHandlers
import app.backend.apicall.ApiEventFactory
import app.feature.config.FeatureRegistry
import app.feature.config.isEnabled
import app.geo.AreaStatusProvider
import app.location.follow.FollowUserLocationKeeper
import app.result.Result2
import app.ui.text.Clock
import app.user.UserInfoProvider
import app.user.UserSettings
import scopes.throttledSuspending
import app.helpers.orFalse
import app.livedata.awaitValue
import app.flow3.CombinedLiveData
import dagger.Lazy
import hyre.pricing.VehicleSource
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideFlowException
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.StartRideRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import location.LocationProvider
import location.LocationSample
import ride.ActionState
import ride.ActiveRental
import ride.ActiveRentalState
import ride.BookedVehicle
import ride.BookingSession
import ride.Labeled
import ride.PrecheckData
import vehicles.VehiclesKeeper.Filter

/**
 * The Lazy dependencies are resolved with get() at each call, not when the object is built;
 * globalUiScope runs the throttled vehicle-info fetches.
 */
class VehiclesKeeperImpl(
    private val globalUiScope: CoroutineScope,
    private val backend: BackendApi,
    private val clock: Clock,
    private val actions: MapScreenHandlers,
    private val geoData: AreaStatusProvider,
    private val authenticationData: UserInfoProvider,
    private val userSettings: UserSettings,
    private val bookingAnalyticsSessionsStorage: KeyValueStore,
    private val followUserLocationKeeper: Lazy<FollowUserLocationKeeper>,
    private val loggingParamsFactory: ApiEventFactory,
    private val hyreVehiclesKeeper: VehicleSource,
    private val analyticsSessionProvider: Lazy<Labeled>,
    private val rideFlow: Lazy<RideController>,
    private val userLocation: LocationProvider,
    private val featuresRegistry: FeatureRegistry
) : VehiclesKeeper  {

    /**
     * Set once the first zone fetch succeeds; nothing in this class resets it.
     */
    private var vehiclesInitialized = false

    /**
     * Its initial value comes from getVehicleTypeFilter(), evaluated once while the object is
     * built, so it reflects the feature flag and area state at that moment. setFilter replaces it,
     * and getFilter hands out this same instance through filterOutput.
     */
    private val filterLive = MutableLiveData<Filter>(getVehicleTypeFilter())

    /**
     * This is the filter actually applied in filteredVehicles, and only addFilter writes it. It
     * starts as an empty type set, which filters nothing.
     */
    private val vehicleFilterState = MutableLiveData<Filter>(Filter.FilterByVehicleType(emptySet()))

    /** The zone's vehicles, fetched while anything observes them (see geoLiveData). */
    private val vehiclesList = MediatorLiveData<List<VoiVehicleWithPrice>>()

    /**
     * addFilter resets this to false each time it applies a filter.
     */
    private val lockReleasePending = AtomicBoolean(false)

    /**
     * ActionState(null) stands for no booked vehicle. precheck, observeRide and onRideStateChanged
     * put a booking here; cancelBooking, setSelectedVehicle and clearSelection clear it.
     */
    private val bookingSessionLive = MutableLiveData(ActionState(null))

    /**
     * Each submit runs fetchVehicleInfo in globalUiScope with the submitted flag as allowDisarm.
     * setLoading passes the caller's flag through, and onRideStateChanged always passes false.
     */
    private val currentVehicleInfoFetcher = globalUiScope.throttledSuspending { allowDisarm: Boolean, _ ->
        fetchVehicleInfo(allowDisarm)
    }

    /**
     * This is the type filter sent with unlock and precheck requests through getSingleVehicleType.
     * It is written by setFilter for non-empty type filters and by setVehicleTypeFilter, and it
     * never changes what the map shows.
     */
    private val vehicleTypeFilterLive = MutableLiveData<Filter>(getVehicleTypeFilter())

    /**
     * Same object as filterLive, so a value written through getFilter() is what hyreVehicles and
     * later setFilter callers see.
     */
    private val filterOutput: MutableLiveData<Filter> = filterLive

    /**
     * Receives a battery-updated copy of one vehicle; vehiclesList itself is left unchanged.
     */
    private val updatedVehicleLive = MutableLiveData<VoiVehicleWithPrice>()

    /**
     * The identity map exposes bookingSessionLive as read-only LiveData, so callers of
     * getBookingState cannot write the booking state.
     */
    private val bookingSessionLiveData: LiveData<ActionState> = bookingSessionLive.map {
       it
    }

    /**
     * The inner CombinedLiveData emits a pair, and only its first element, the zone list, is kept;
     * a change in the Hyre list only re-runs the mapping. For example, types {SCOOTER} keeps just
     * scooters, while an empty set or any other Filter kind passes the whole list.
     * distinctUntilChanged drops an emission equal to the previous list.
     */
    private val filteredVehicles =
        CombinedLiveData(CombinedLiveData(vehiclesList, hyreVehiclesKeeper.vehicles, false), vehicleFilterState, false).map { (vehiclesWithHyre, filter) ->
            val vehicles = vehiclesWithHyre.first.orEmpty()
            if (filter is Filter.FilterByVehicleType && filter.types.isNotEmpty()) {
                vehicles.filter { it.vehicle.type in filter.types }
            } else {
                vehicles
            }
        }.distinctUntilChanged()

    /**
     * The vehicles of the rider's zone, fetched again on each area state change, so this emits
     * vehicle lists, not area states. A failed fetch emits nothing: the last vehicles stay shown.
     */
    private val geoLiveData = geoData.getState().switchMap { zone ->
        liveData(timeoutInMs = 10_000L) {
            // switchMap removes the previous zone's builder, so a fetch started for an old area
            // state cannot emit after a new one arrives. The builder keeps a running fetch alive
            // for 10 seconds after the last observer leaves.
            val result = backend.getVehiclesInZone(zone.zoneId, emptyList<String>())
            if (result is Result2.Success<*>) {
                vehiclesInitialized = true
                // The success value is cast to VehiclesByType, and all of its vehicles are
                // emitted, unfiltered.
                emit((result.value as VehiclesByType).all)
            }
        }
    }

    init {
        // As a MediatorLiveData source, geoLiveData is only observed while vehiclesList itself has
        // active observers, for example through filteredVehicles.
        vehiclesList.addSource(geoLiveData) { vehiclesList.value = it }
    }

    /**
     * Combining with filterOutput only makes the Hyre list re-emit on each filter change; the
     * filter value itself is discarded.
     */
    private val hyreVehicles = CombinedLiveData(hyreVehiclesKeeper.vehicles, filterOutput, false).map { (vehicles, _) ->
        vehicles
    }

    /**
     * Starts with both fields null rather than a null value. The updaters below use ?.let, so they
     * would keep a null value null.
     */
    private val selectedVehicleLive = MutableLiveData(CurrentRideVehicle(null, null))

    /**
     * Alias of selectedVehicleLive, used by disarmCurrentVehicleLock and
     * getSelectedVehicleLiveData.
     */
    private val vehicleWithInfoLive: MutableLiveData<CurrentRideVehicle> = selectedVehicleLive

    /**
     * Returns the mutable instance, so a caller that sets it directly skips setFilter's other
     * steps.
     */
    override fun getFilter(): MutableLiveData<Filter> {
        return filterOutput;
    }
    /**
     * Any filter other than exactly {SCOOTER, EBIKE} first clears the applied filter, so the map
     * shows every vehicle. For example, {SCOOTER} clears vehicleFilterState and becomes the
     * request type, and with the singleVehicleTypeFilter flag SCOOTER is also saved to user
     * settings. Passing {SCOOTER, EBIKE} leaves the applied filter as it was.
     */
    override fun setFilter(vehicleFilter: Filter) {
        val allTypesFilter = Filter.FilterByVehicleType(listOf(VehicleType.SCOOTER, VehicleType.EBIKE).toSet())

        if (vehicleFilter != allTypesFilter) {
            // An empty filter passes addFilter's check even while a vehicle is booked, so this
            // clearing always takes effect.
            addFilter(Filter.FilterByVehicleType(emptySet()))
        }
        if (vehicleFilter is Filter.FilterByVehicleType) {
            if (vehicleFilter.types.isNotEmpty()) {
                vehicleTypeFilterLive.value = vehicleFilter
                // With more than one type in the set, the saved type is whichever the set iterates
                // first.
                if (featuresRegistry.singleVehicleTypeFilter.get()){
                    userSettings.setUserInfo(vehicleFilter.types.first())
                }
            }
        }
        filterLive.value = vehicleFilter
    }


    /**
     * Looks the vehicle up in the unfiltered zone list. If the list is not loaded yet or has no
     * vehicle with that id, updatedVehicleLive keeps its old value.
     */
    override fun updateVehicle(batteryLevel: Int, vehicleId: String) {
        val index = vehiclesList.value?.indexOfFirst { it.vehicle.id == vehicleId }
        if (index != null && index >= 0) {
            val vehicleWithPrice = vehiclesList.value?.get(index)
            updatedVehicleLive.value = vehicleWithPrice?.let {
                it.copy(vehicle = it.vehicle.copy(battery = batteryLevel))
            }
        }
    }


    /**
     * A non-empty filter is dropped while bookingSessionLive holds a booking; the condition also
     * holds when the state value itself is null.
     */
    override fun addFilter(vehicleFilter: Filter) {
        // an empty filter is applied even while a vehicle is booked
        if (vehicleFilter == Filter.FilterByVehicleType(emptySet()) || bookingSessionLive.value?.booking == null) {
            lockReleasePending.set(false)
            vehicleFilterState.value = vehicleFilter
        }
    }

    override fun getVehiclesLiveData() = filteredVehicles

    /**
     * The same instance feeds vehiclesList, so observers here and the mediator share one fetch per
     * area state.
     */
    override fun getAreaVehicles() = geoLiveData

    override fun getHyreVehicles() = hyreVehicles

    /**
     * The flag reaches fetchVehicleInfo as allowDisarm: true replaces the selection with the
     * backend's current vehicle, and false only refreshes the same vehicle's details.
     */
    override fun setLoading(loading: Boolean) {
        currentVehicleInfoFetcher.submit(loading)
    }

    /**
     * vehiclesList is filled only from geoLiveData, so this depends on a zone fetch having
     * succeeded.
     */
    override suspend fun getFetchedVehicles(): List<VoiVehicleWithPrice> {
        return vehiclesList.awaitValue()
    }

    /**
     * Throws IllegalArgumentException when there is no selected vehicle or it has no id. A vehicle
     * whose details are missing counts as having no cable lock, so it takes the prepareVehicleLock
     * path with the location; cable-lock vehicles are disarmed by id instead. Backend failures
     * come back wrapped in ApiPrepareVehicleLockException.
     */
    override suspend fun disarmCurrentVehicleLock(location: LocationSample?): Result2<Unit> {
        val currentVehicle = requireNotNull(vehicleWithInfoLive.value)
        val vehicleId = requireNotNull(currentVehicle.id)
        val hasCableLock = currentVehicle.details?.hasCableLock.orFalse()
        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel(),
            "vehicle_has_cable_lock" to hasCableLock.toString(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "PREPARING_LOCK", fields)

        val result = if (!hasCableLock) {
            backend.prepareVehicleLock(location, loggingParams)
        } else {
            backend.disarmCableLock(vehicleId, loggingParams)
        }
        return try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiPrepareVehicleLockException(result.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiPrepareVehicleLockException) {
            Result2.failure(e)
        }
    }

    // Replaces the selection when allowDisarm is set, otherwise only refreshes the details of the same vehicle.
    private suspend fun fetchVehicleInfo(allowDisarm: Boolean) {
        // A failed fetch leaves the selection untouched.
        when (val result = backend.fetchCurrentVehicle()) {
            is Result2.Success -> {
                val vehicle = result.value
                if (allowDisarm) {
                    selectedVehicleLive.value = CurrentRideVehicle(vehicle.id, vehicle)
                } else {
                    val maybeVehicle = selectedVehicleLive.value?.let {
                        // For example, with "A" selected, a fetched vehicle "A" replaces the
                        // details while a fetched "B" keeps the old selection.
                        if (it.id == vehicle.id) CurrentRideVehicle(it.id, vehicle) else it
                    }
                    // Assigning only on a difference spares observers a notification for an
                    // unchanged selection.
                    if (selectedVehicleLive.value != maybeVehicle) {
                        selectedVehicleLive.value = maybeVehicle
                    }
                }
            }
            is Result2.Failure -> Unit
        }
    }

    /**
     * Unlocks only when a user id is set and the ride controller is not in OnTheRide, sending the
     * request type from getSingleVehicleType. Otherwise, or if the unlock call yields null, the
     * result is a NotAuthorizedException failure.
     */
    private suspend fun prepareVehicle(
        bookingId: String,
        microleaseActive: Boolean,
        nextStartLocation: LocationSample,
    ): Result2<Unit> {
        val ridePossible = !authenticationData.userId.isNullOrEmpty() && rideFlow.get().state
            .value !is RideState.OnTheRide
        val apiService = if (ridePossible) backend else null
        return apiService?.unlockVehicleOrFail(
            bookingId,
            nextStartLocation,
            microleaseActive,
            getSingleVehicleType()
        ) ?: Result2.failure(NotAuthorizedException)
    }

    /**
     * Keeps the selected id and copies the details with the new locked flag; missing details stay
     * null.
     */
    private fun setCableLockState(isLocked: Boolean) {
        val maybeVehicle = selectedVehicleLive.value?.let {
            val details = it.details
            CurrentRideVehicle(
                it.id,
                details?.copy(locked = isLocked)
            )
        }
        if (selectedVehicleLive.value != maybeVehicle) {
            selectedVehicleLive.value = maybeVehicle
        }
    }


    /**
     * A backend failure is wrapped in ApiLockFailedException. Only a successful pause marks the
     * selected vehicle's details as locked.
     */
    override suspend fun pauseBooking(bookingId: String, location: LocationSample): Result2<ActiveRental> {

        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "PAUSE", fields)

        val response = backend.pauseRide(bookingId, location, loggingParams)
        val result = try {
            when (response) {
                is Result2.Success -> Result2.Success(response.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiLockFailedException(response.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiLockFailedException) {
            Result2.failure(e)
        }
        if (result is Result2.Success) {
            setCableLockState(true)
        }
        return result
    }


    /**
     * Unlocks through unlockFromAnyOrFail. A failure is wrapped in ApiUnlockFailedException, and a
     * success marks the selected vehicle unlocked.
     */
    override suspend fun unlock(): Result2<Unit> {
        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "UNLOCK", fields)

        val response = backend.unlockFromAnyOrFail(loggingParams)
        val result = try {
            when (response) {
                is Result2.Success -> Result2.Success(response.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiUnlockFailedException(response.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiUnlockFailedException) {
            Result2.failure(e)
        }
        if (result is Result2.Success) {
            setCableLockState(false)
        }
        return result
    }

    /**
     * Returns the backend's reservation result as is, and changes neither the lock state nor the
     * booking state.
     */
    override suspend fun requestUnlock( nextStartLocation: LocationSample, associatedZoneId: String, operatorProviderId: String, vehicleNumber: String, ): Result2<Unit> {
        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "RESERVE", fields)
        return backend.reserveVehicle(
            associatedZoneId,
            operatorProviderId,
            vehicleNumber,
            nextStartLocation,
            loggingParams,
        )
    }

    /**
     * Failures are wrapped in ApiUnlockFailedException, as in unlock, and a success marks the
     * selected vehicle unlocked.
     */
    override suspend fun resume(bookingId: String, location: LocationSample): Result2<ActiveRental> {
        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel()
        )
        val loggingParams =  loggingParamsFactory.create("VehiclesKeeperImpl", "RESUME", fields)

        val response = backend.resumeRide(bookingId, location, loggingParams)
        val result = try {
            when (response) {
                is Result2.Success -> Result2.Success(response.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiUnlockFailedException(response.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiUnlockFailedException) {
            Result2.failure(e)
        }
        if (result is Result2.Success) {
            setCableLockState(false)
        }
        return result
    }

    /** The backend's rental start under the reservation; a start that gives no rental gives an empty one. */
    override suspend fun startRide(at: LocationSample, vehicleId: String, promiseToken: String, reservationId: String): Result2<ActiveRental> =
        when (val response = backend.startRental(vehicleId, reservationId, promiseToken, at, null, false, false, false, "", "")) {
            is Result2.Success -> Result2.Success(response.value.first ?: ActiveRental())
            is Result2.Failure -> response
        }

    /**
     * Returns the mutable instance that onRideStateChanged, the lock methods and
     * setSelectedVehicle also write.
     */
    override fun getSelectedVehicleLiveData(): MutableLiveData<CurrentRideVehicle> {
        return vehicleWithInfoLive

    }

    /**
     * A failure is wrapped in ApiLockFailedException, and a success marks the selected vehicle's
     * details as locked.
     */
    override suspend fun lock(): Result2<Unit> {


        val fields = mapOf(
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "LOCK", fields)
        val response = backend.lockVehicle(loggingParams)
        val result = try {
            when (response) {
                is Result2.Success -> Result2.Success(response.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiLockFailedException(response.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiLockFailedException) {
            Result2.failure(e)
        }
        if (result is Result2.Success) {
            setCableLockState(true)
        }
        return result
    }

    /**
     * For example, {EBIKE} gives EBIKE.toString(), while {SCOOTER, EBIKE} or any non-type filter
     * gives null, so no type is sent with the request.
     */
    private fun getSingleVehicleType(): String? {
        val filter = vehicleTypeFilterLive.value
        if (filter is Filter.FilterByVehicleType) {
            filter.let {
                if (it.types.size == 1) {

                    return it.types.first().toString()// assume single type
                }
            }
        }
        return null
    }

    /**
     * The backend result is discarded, and no state in this class changes.
     */
    override suspend fun fetchVehicleDetails(vehicleId: String) {
        backend.fetchVehicleDetails(vehicleId)
    }

    /**
     * With the cancelBookingWithLocation flag and a known booking id, the booking is cancelled at
     * the user's location. The method falls back to cancelActiveBooking when the flag is off, the
     * id is unknown or no location is available. Only a success clears the booking state.
     */
    override suspend fun cancelBooking(): Result2<Unit> {
        val bookingId = bookingSessionLive.value?.booking?.bookingSession?.id
        val result = if (!featuresRegistry.cancelBookingWithLocation.get() || bookingId == null) {
            backend.cancelActiveBooking()
        } else {
            val location = userLocation.getLocation(false, true)
            location?.let { backend.cancelBooking(bookingId, it) } ?: backend.cancelActiveBooking()
        }
        if (result is Result2.Success) {
            bookingSessionLive.value = ActionState(null)
        }
        return result
    }

    /**
     * Only changes the type sent with requests; the shown and applied filters are untouched.
     */
    override fun setVehicleTypeFilter(vehicleTypeFilter: Filter.FilterByVehicleType) {
        vehicleTypeFilterLive.value = vehicleTypeFilter
    }

    /**
     * With the singleVehicleTypeFilter flag and an area state that lists a supported type, the
     * result is that first type alone. Otherwise it is {SCOOTER, EBIKE}. The SCOOTER fallback only
     * matters if the state changes between the two reads.
     */
    override fun getVehicleTypeFilter(): Filter.FilterByVehicleType {
        if (featuresRegistry.singleVehicleTypeFilter.get()) {
            if (geoData.getState().value?.supportedVehicleTypes?.firstOrNull() != null) {
                val vehicleType = geoData.getState().value?.supportedVehicleTypes?.first() ?: VehicleType.SCOOTER
                return Filter.FilterByVehicleType(setOf(vehicleType))
            }
        }

        return Filter.FilterByVehicleType(listOf(
            VehicleType.SCOOTER,
            VehicleType.EBIKE
        ).toSet())
    }

    /**
     * Records the booked vehicle from the precheck data, with no rental yet.
     */
    override fun observeRide(precheckData: PrecheckData, bookingSession: BookingSession) {
        bookingSessionLive.value = ActionState(
            BookedVehicle(
                precheckData.vehicle.id,
                precheckData.vehicle.shortName,
                bookingSession,
                null
            )
        )
    }

    /**
     * Throws IllegalArgumentException for a vehicle without a cable lock. The status result is
     * cast unchecked, so its success value is taken as the lock flag. Failures are wrapped in
     * ApiPrepareVehicleLockException.
     */
    override suspend fun checkIfCableLocked(vehicle: Vehicle) : Result2<Boolean> {
        require(vehicle.hasCableLock) { "This Api is intended for use with vehicles which have cable lock only" }
        val fields = mapOf(
            "Scooter_id" to vehicle.id,
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "CHECKING_CABLE_LOCK", fields)
        val result = @Suppress("UNCHECKED_CAST") (backend.fetchVehicleStatus(vehicle.id, loggingParams) as Result2<Boolean>)
        return try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiPrepareVehicleLockException(result.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiPrepareVehicleLockException) {
            Result2.failure(e)
        }
    }

    /**
     * Throws IllegalArgumentException for a vehicle without a cable lock; backend failures are
     * wrapped in ApiPrepareVehicleLockException.
     */
    override suspend fun disarmCableLock(vehicle: Vehicle): Result2<Unit> {
        require(vehicle.hasCableLock) {
            "We only support disarming of vehicles with cable lock now. You should use disarmCurrentVehicleLock(location: LocationSample?) if you assume the current ride vehicle."
        }
        val fields = mapOf(
            "Scooter_id" to vehicle.id,
            "sessionId" to analyticsSessionProvider.get().getLabel(),
        )
        val loggingParams = loggingParamsFactory.create("VehiclesKeeperImpl", "DISARMING_CABLE_LOCK", fields)
        val result = backend.disarmCableLock(vehicle.id, loggingParams)
        return try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> Result2.failure(
                    RideFlowException.ApiPrepareVehicleLockException(result.error as BackendException)
                )
            }
        } catch (e: RideFlowException.ApiPrepareVehicleLockException) {
            Result2.failure(e)
        }
    }

    /**
     * A pass is applied only when all three hold: the payment is a Pass, the passAutoApply flag is
     * on and the user setting allows it. Without the zonePrecheck flag, the vehicle precheck runs
     * and any returned booking is stored as the booked vehicle. With the flag, the precheck runs
     * in the current zone, its value becomes the first element of the pair with null as the
     * second, and no booking is stored.
     */
    override suspend fun precheck(
        request: StartRideRequest,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Result2<Pair<PrecheckData?, Any?>> {
        val isPassPayment = request.paymentMethod is StartRideRequest.PaymentMethod.Pass
        val applyPass = isPassPayment && featuresRegistry.passAutoApply.get() && userSettings.isPassAutoApplyEnabled()
        if (!featuresRegistry.zonePrecheck.get()) {
            val result = backend.precheck(
                request.vehicleId,
                location,
                request.paymentMethod,
                getSingleVehicleType(),
                loggingParams,
                applyPass
            )
            if (result is Result2.Success) {
                val precheckData = result.value.first
                val bookingSession = precheckData?.booking
                if (bookingSession != null) {
                    bookingSessionLive.value = ActionState(
                        BookedVehicle(
                            precheckData.vehicle.id,
                            precheckData.vehicle.shortName,
                            bookingSession,
                            null
                        )
                    )
                }
            }
            return result
        }
        val zoneId = geoData.getState().value?.zoneId ?: ""
        val result = backend.precheckInZone(
            zoneId,
            request.vehicleId,
            location,
            request.paymentMethod,
            false,
            applyPass,
            loggingParams
        )
        return try {
            when (result) {
                is Result2.Success -> Result2.Success(Pair(result.value, null))
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /**
     * For example, with "A" selected, a call with "B" resets the selection to B with no details.
     * The fetcher is then submitted with false, which fills B's details because the ids match. A
     * booking whose id is already shown returns early, after the fetch has been submitted.
     * Otherwise the booking is stored with the first rental whose vehicle matches the booking's
     * vehicle.
     */
    override fun onRideStateChanged(
        vehicleId: String?,
        bookingSession: BookingSession?,
        rentalState: ActiveRentalState?,
    ) {
        // When the selection value itself is null, ?.let keeps it null.
        if (selectedVehicleLive.value?.id != vehicleId) {
            val maybeVehicle = selectedVehicleLive.value?.let {
                CurrentRideVehicle(vehicleId, null)
            }
            if (selectedVehicleLive.value != maybeVehicle) {
                selectedVehicleLive.value = maybeVehicle
            }
        }
        if (vehicleId != null) {
            currentVehicleInfoFetcher.submit(false)
        }
        if (bookingSession?.id != null) {
            // the same booking is already shown
            if (bookingSessionLive.value?.booking?.bookingSession?.id == bookingSession.id) {
                return
            }
        }
        if (bookingSession?.vehicle != null) {
            val rental = rentalState?.rentals?.firstOrNull {
                it.vehicle?.id == bookingSession.vehicle?.id
            }
            bookingSessionLive.value = bookingSessionLive.value.let { state ->
                bookingSession.vehicle?.let {
                    // A booking without a vehicle leaves the booking state as it was.
                    ActionState(BookedVehicle(it.id, it.shortName, bookingSession, rental))
                } ?: state
            }
        }
    }

    /**
     * The selection gets a copy of the vehicle marked unlocked, and any booked vehicle is cleared.
     */
    override fun setSelectedVehicle(vehicle: Vehicle) {
            val selectedVehicle = vehicle.copy(
                locked = false
            )
            val maybeVehicle =
                selectedVehicleLive.value?.let {
                    CurrentRideVehicle(
                        vehicle.id,
                        selectedVehicle
                    )
                }
            if (selectedVehicleLive.value != maybeVehicle) {
                selectedVehicleLive.value = maybeVehicle
            }

            // A null state stays null, and any other state becomes ActionState(null), an empty
            // booking.
            val newState = bookingSessionLive.value?.let { ActionState(null) }
            if (bookingSessionLive.value != newState) {
                bookingSessionLive.value = newState
            }
        }
        /**
         * Clears only the booked vehicle; the selected ride vehicle is kept.
         */
        override fun clearSelection() {
            val newState = bookingSessionLive.value?.let { ActionState(null) }
            if (bookingSessionLive.value != newState) {
                bookingSessionLive.value = newState
            }
        }

    override fun getBookingState(): LiveData<ActionState> {
        return bookingSessionLiveData
    }

    /**
     * Looks the id up in the unfiltered zone list; an unknown id, or no list yet, changes nothing.
     * For a found vehicle, setFilter with its single type also clears the applied filter, so the
     * map shows every vehicle while the request type becomes that vehicle's type.
     */
    override fun selectVehicle(vehicleId: String) {
        val vehicles = vehiclesList.value

        vehicles?.firstOrNull{
            it.vehicle.id == vehicleId
        }?.let {
            setFilter(Filter.FilterByVehicleType( setOf(it.vehicle.type)))
            setVehicleTypeFilter(Filter.FilterByVehicleType( setOf(it.vehicle.type)))
        }
    }

    companion object {
        /**
         * Maps each entry to SelectedVoiVehicleDetails in order, keeping its vehicle, price
         * components and price promise type. An empty input gives an empty list.
         */
        fun copyVehicleInfos(
            priceComponentsWithTotal: ArrayList<VoiVehicleWithPrice>
        ): ArrayList<SelectedVehicleDetails.SelectedVoiVehicleDetails> {
            var result = ArrayList<SelectedVehicleDetails.SelectedVoiVehicleDetails>()
            priceComponentsWithTotal.forEach {
                result.add(
                    SelectedVehicleDetails.SelectedVoiVehicleDetails(
                        it.vehicle,
                        it.priceComponents,
                        it.pricePromiseType
                    )
                )
            }
            return result
        }
    }
}
