/*
 * Stores the resume value, sets the resumed flag, then hands itself to the end-all-rides use
 * case's invoke with both other arguments null.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.EndAllActiveRidesUseCase

class EndAllActiveRidesContinuation(private val useCase: EndAllActiveRidesUseCase) {

    private var result: Any? = null
    private var resultFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this frame as being resumed.
        resultFlags = resultFlags or -2147483648
        return useCase.invoke(this, null, null)
    }
}
