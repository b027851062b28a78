/*
 * Suspending click handler that just awaits a price from the ride manager.
 */
package app.ui.lambdas2

import io.bratavo.voi.home.HomeViewModel

class GroupRidesClickCoroutine(val viewModel: HomeViewModel) {

    suspend operator fun invoke() {
        viewModel.rideManager.awaitPrice()
    }
}
