/*
 * Stores the resume value, sets the resumed flag, then re-enters the use case's startPayingDebt
 * with two nulls and itself last.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.GatedRideStart

class StartPayingDebtContinuation(private val useCase: GatedRideStart) {

    private var result: Any? = null
    private var resultFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this frame as being resumed.
        resultFlags = resultFlags or -2147483648
        return useCase.startPayingDebt(null, null, this)
    }
}
