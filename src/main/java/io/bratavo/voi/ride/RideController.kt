/*
 * Declares the ride flow contract: callers observe progress through one LiveData of RideState and
 * drive the flow through commands for dialogs, booking, payment, starting and ending, errors,
 * unlocking and reset.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.LiveData
import app.resources.CurrencyAmount
import ride.CompletedRideDetails
import ride.GroupPreCheckData
import ride.DalriTecEndData
import ride.KartaMarkerPrecheckIntent
import ride.PrerideInfo
import ride.VehicleBoundData
import vehicles.Vehicle

interface RideController {

    val state: LiveData<RideState>

    fun showDialog(preCheckData: GroupPreCheckData, bindingResult: BindingAttempt)

    fun handleResult(result: RideState.VoiOnboarding)

    fun cancel()

    fun updateBooking(result: KartaMarkerPrecheckIntent)

    fun setPaymentState(data: VehicleBoundData)

    /**
     * All three arguments are nullable, so an implementation must accept a start request with
     * missing details, price or vehicle.
     */
    fun startRide(details: CompletedRideDetails?, price: CurrencyAmount?, vehicle: Vehicle?)

    fun endRide()

    fun showError(bindingAttempt: BindingAttempt, scanAttemptId: String?, prerideInfo: PrerideInfo?)

    /**
     * Suspends until the ride session is confirmed, then moves the flow into the group ride.
     */
    suspend fun awaitPrice()

    fun reset()

    fun unlock(group: DalriTecEndData)
}
