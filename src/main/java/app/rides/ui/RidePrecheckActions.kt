package app.rides.ui

import app.result.Result
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.pendingPayments.PendingPayment
import ride.CatchTheHelmetGameParams

/**
 * These are precheck steps run before a ride starts. Each one reports its outcome as a Result.
 */
interface RidePrecheckActions {
    suspend fun loadRide(): Result<ActiveRental>
    suspend fun checkOyster(theme: ThemedColorHolder): Result<Unit>
    suspend fun saveAddress(
        gameParams: CatchTheHelmetGameParams?,
        vehicleCode: String?,
        city: String,
    ): Result<Unit>
    suspend fun processPendingPayment(payment: PendingPayment): Result<Unit>
}
