/*
 * Stores the resume value, sets the resumed flag, then re-enters the view model's showEndRejection
 * with two nulls and itself as continuation.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

class ShowEndRejectionContinuation(private val viewModel: RideSheetViewModel) {

    private var result: Any? = null
    private var resultFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this frame as being resumed.
        resultFlags = resultFlags or -2147483648
        return viewModel.showEndRejection(null, null, this)
    }
}
