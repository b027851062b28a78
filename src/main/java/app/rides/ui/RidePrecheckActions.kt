package app.rides.ui

import app.result.Result2
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.pendingPayments.PendingPayment
import ride.CatchTheHelmetGameParams

/**
 * These are precheck steps run before a ride starts. Each one reports its outcome as a Result2.
 */
interface RidePrecheckActions {
    suspend fun loadRide(): Result2<ActiveRental>
    suspend fun checkOyster(theme: ThemedColorHolder): Result2<Unit>
    suspend fun saveAddress(
        gameParams: CatchTheHelmetGameParams?,
        vehicleCode: String?,
        city: String,
    ): Result2<Unit>
    suspend fun processPendingPayment(payment: PendingPayment): Result2<Unit>
}
