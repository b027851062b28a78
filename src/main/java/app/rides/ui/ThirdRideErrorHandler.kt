/*
 * Function object that forwards each RideError it receives to the view model's handleRideError and
 * returns nothing.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RideSheetViewModel

class ThirdRideErrorHandler(
    private val viewModel: RideSheetViewModel,
) : (RideError) -> Unit {
    override fun invoke(e: RideError) {
        viewModel.handleRideError(e)
    }
}
