package io.bratavo.voi.ride

import app.flow3.CombineScope
import app.result.Result2
import apicall.LoggingParams
import location.LocationSample
import ride.CurrentRideState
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
        details: CurrentRideSessionViewModel.RideDetailsAction,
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
