package app.rides.ui

import io.bratavo.voi.ride.rides2.CodeState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface RideRepository {
    /**
     * A StateFlow always holds a current RideData, so a new collector gets the latest state at
     * once.
     */
    fun observeState(): StateFlow<RideData>

    /**
     * Alerts are a SharedFlow of an unspecified type, with no current value, unlike the ride
     * state.
     */
    fun observeAlerts(): SharedFlow<*>
    fun refresh()
    suspend fun startRental()
    fun clear()
    fun getRides(): List<EndedRental>


    suspend fun sendFeedback(id: String, feedback: EndedRentalFeedback?)

    suspend fun fetchVehicle(id: String)

    fun selectRide(data: CodeState)
    suspend fun precheck(code: CodeState)

    suspend fun submitPayment(request: RideStartRequest)
    suspend fun applyPromo(code: String)

    suspend fun cancelRental()
    fun dismiss()
    suspend fun parkVehicle(vehicleId: String)
    suspend fun endRide(rental: ActiveRental)
    suspend fun lockVehicle()
    suspend fun unlockVehicle()
    suspend fun reportVehicle(id: String)
    fun onAppResume()
}
