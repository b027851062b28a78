package io.bratavo.voi.ride

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.flow3.CombineScope
import app.result.Result2
import apicall.LoggingParams
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import location.LocationSample
import ride.ActiveRentalState
import ride.ReceiptNavigator
import ride.CurrentRideState
import ride.RideSession
import ride.PrecheckData
import ride.Reservation
import ride.PricePromise
import vehicles.Vehicle

/**
 * Starts, confirms, ends, refreshes and clears a ride session.
 */
interface RideSessionKeeper {

    val rideState: CombineScope<CurrentRideState>

    fun refresh()

    fun clear()

    /**
     * Fetches the current ride (and its rentals) and folds it into rideState; RideViewModel waits
     * for it with no location and no distance limit.
     */
    suspend fun fetchCurrentRide(deviceLocation: LocationSample?, maxDistance: Double?)

    suspend fun confirmStart(rideId: String, loggingParams: LoggingParams): Result2<Pair<String, Reservation?>>

    suspend fun endSession(
        details: RideDetailsAction,
        shouldEndSessionIfWithinGracePeriod: Boolean,
        isNetworkOfflineError: Boolean
    ): Result2<EndSessionResponse>

    /**
     * The result pairs the optional precheck data with a string. Failures come back inside Result2
     * instead of being thrown.
     */
    suspend fun startSession(
        locationSample: LocationSample,
        vehicle: Vehicle,
        isPrecheckedProhibitZone: Boolean?,
        attemptSource: String?,
        sessionId: String,
        preRideReason: String,
        qrcodeId: String?,
        orderId: String,
        pricePromise: PricePromise,
        isForcePreRide: Boolean,
        preRideAlert: Boolean
    ): Result2<Pair<PrecheckData?, String>>
}

/**
 * Keeps the rider's current ride session. Every answer of the backend that carries a ride state is
 * folded into [rideState]; [clear] empties it. Failures (a refused request, no connection, an answer
 * of another kind) come back inside Result2.
 */
class RideSessionKeeperImpl(
    internal val backend: BackendApi,
    private val scope: CoroutineScope,
) : RideSessionKeeper {

    internal val activeRideState = MutableLiveData(CurrentRideState())

    /** The rides ended here so far: a ride fetched before an end that is in has been ended since. */
    @Volatile private var ends = 0

    override val rideState: CombineScope<CurrentRideState> =
        CombineScope(0, CurrentRideState()) {
            addSource(activeRideState, null) { _: CurrentRideState, s: CurrentRideState -> s }
        }

    override fun refresh() {
        scope.launch { fetchCurrentRide(deviceLocation = null, maxDistance = null) }
    }

    override fun clear() {
        activeRideState.postValue(CurrentRideState())
    }

    /**
     * The current ride and the rentals are asked for at once; the ride state comes from the first,
     * the rentals from the second (those kept before when it fails). A failed ride fetch, or one
     * asked for before an end that came back first, leaves the state as it was.
     */
    override suspend fun fetchCurrentRide(deviceLocation: LocationSample?, maxDistance: Double?) {
        val loggingParams = LoggingParams(sender = "RideSessionKeeper")
        val endsBefore = ends
        coroutineScope {
            val rentalsDeferred = async { answer<ActiveRentalState> { backend.getActiveRides(loggingParams) } }
            val ride = answer<CurrentRideState> { backend.getCurrentRides(loggingParams) }
            val rentals = rentalsDeferred.await()
            if (ride is Result2.Success && ends == endsBefore) {
                val rentalState = (rentals as? Result2.Success)?.value ?: activeRideState.value?.activeRentalState
                val state = ride.value.copy(activeRentalState = rentalState)
                // On the main thread the state is out before the fetch returns (the group mode's start reads the ride flow next).
                if (Looper.myLooper() == Looper.getMainLooper()) activeRideState.value = state else activeRideState.postValue(state)
            }
        }
    }

    override suspend fun confirmStart(rideId: String, loggingParams: LoggingParams): Result2<Pair<String, Reservation?>> {
        val result = answer<RideSession> { backend.getRideSession(rideId, rideId, loggingParams) }
        return when (result) {
            is Result2.Success -> {
                activeRideState.postValue((activeRideState.value ?: CurrentRideState()).copy(rideSession = result.value))
                Result2.success(result.value.id to null)
            }
            is Result2.Failure -> result
        }
    }

    /** A ride ended by the backend's answer (the completed ride's details, if it sent them) also ends the kept session. */
    override suspend fun endSession(
        details: RideDetailsAction,
        shouldEndSessionIfWithinGracePeriod: Boolean,
        isNetworkOfflineError: Boolean
    ): Result2<EndSessionResponse> {
        val result = answer<ReceiptNavigator> {
            backend.finishRide(
                details.sessionId,
                details.location,
                shouldEndSessionIfWithinGracePeriod,
                isNetworkOfflineError,
                details.vpsRegion.orEmpty(),
                details.vpsSessionId.orEmpty(),
                LoggingParams(sender = "RideSessionKeeper"),
            )
        }
        return when (result) {
            is Result2.Success -> {
                ends++
                activeRideState.postValue(
                    (activeRideState.value ?: CurrentRideState()).copy(
                        rideSession = null,
                        nextRideDiscountExpiry = result.value.rideDetails?.nextRideDiscountExpiry,
                    )
                )
                Result2.success(EndSessionResponse(result.value.rideDetails))
            }
            is Result2.Failure -> result
        }
    }

    /**
     * Asks the backend to check the vehicle for a ride from here (the start's own values travel as
     * the request's logging extras); gives the precheck data and the session the start belongs to.
     */
    override suspend fun startSession(
        locationSample: LocationSample,
        vehicle: Vehicle,
        isPrecheckedProhibitZone: Boolean?,
        attemptSource: String?,
        sessionId: String,
        preRideReason: String,
        qrcodeId: String?,
        orderId: String,
        pricePromise: PricePromise,
        isForcePreRide: Boolean,
        preRideAlert: Boolean
    ): Result2<Pair<PrecheckData?, String>> {
        val loggingParams = LoggingParams(
            sender = "RideSessionKeeper",
            extras = mapOf(
                "sessionId" to sessionId,
                "orderId" to orderId,
                "attemptSource" to attemptSource,
                "qrcodeId" to qrcodeId,
                "preRideReason" to preRideReason,
                "pricePromiseToken" to pricePromise.pricePromiseToken,
                "isPrecheckedProhibitZone" to isPrecheckedProhibitZone,
                "isForcePreRide" to isForcePreRide,
                "preRideAlert" to preRideAlert,
            ),
        )
        val result = answer<PrecheckData> { backend.precheckVehicle(vehicle.id, locationSample, loggingParams) }
        return when (result) {
            is Result2.Success -> Result2.success(result.value to sessionId)
            is Result2.Failure -> result
        }
    }

    /** The backend answers Result2 (or the value itself); anything thrown becomes a failure. */
    private suspend inline fun <reified T> answer(call: () -> Any?): Result2<T> =
        try {
            when (val response = call()) {
                is Result2.Failure -> response
                is Result2.Success<*> -> (response.value as? T)?.let { Result2.success(it) }
                    ?: Result2.failure(IllegalStateException("Unexpected answer: ${response.value}"))
                is T -> Result2.success(response)
                else -> Result2.failure(IllegalStateException("Unexpected answer: $response"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.failure(e)
        }
}
