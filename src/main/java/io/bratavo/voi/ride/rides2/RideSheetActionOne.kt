/*
 * Zero-argument callback that forwards to the view model's pay request.
 */
package io.bratavo.voi.ride.rides2

internal class RideSheetActionOne(
    private val owner: RideSheetViewModel,
) : Function0<Unit> {
    override fun invoke() {
        owner.onPayRequested()
    }
}
