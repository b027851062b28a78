/*
 * Declares the contract between the ride screens and the ride data source. Screens read ride state
 * from a StateFlow of RideData and read precheck alerts from a separate Flow. Plain functions such
 * as refresh, clear, dismiss and selectRide return at once. Suspending calls like precheck,
 * submitPayment, cancelRental and endRide report success or failure through Result2, and callers
 * must handle the failure case.
 */
package app.rides.ui

import app.result.Result2
import io.bratavo.voi.ride.rides2.CodeState
import io.bratavo.voi.ride.rides2.RideGateResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface RideRepository {
    /**
     * Being a StateFlow, this always holds a current RideData, so a new collector receives the
     * latest snapshot immediately rather than waiting for a change.
     */
    fun observeState(): StateFlow<RideData>

    /**
     * The pending precheck request, unlike the ride state, only emitted when it changes.
     */
    fun observeAlerts(): Flow<CodeState?>
    fun refresh()
    suspend fun startRental(): Result2<Unit>
    fun clear()
    fun getRides(): List<EndedRental>


    suspend fun sendFeedback(rideId: String): Result2<Unit>

    suspend fun fetchVehicle(vehicleId: String): Result2<Unit>

    fun selectRide(code: CodeState)
    /**
     * Unlike selectRide, this suspends and hands back the PrecheckData, or a failure, to the
     * caller.
     */
    suspend fun precheck(code: CodeState): Result2<PrecheckData>

    suspend fun submitPayment(request: RideStartRequest): Result2<RideGateResult>
    suspend fun applyPromo(code: String): Result2<Unit>

    suspend fun cancelRental(rental: ActiveRental): Result2<List<ParkingPhotoRequest>>
    fun dismiss()
    suspend fun parkVehicle(rideId: String, action: ParkRequest): Result2<Unit>
    suspend fun endRide(): Result2<Unit>
    suspend fun lockVehicle(): Result2<Unit>
    suspend fun unlockVehicle(): Result2<Unit>
    suspend fun reportVehicle(rideId: String): Result2<Unit>
    fun onAppResume()
}
