/*
 * A second callback that behaves the same way, forwarding to onPayRequested.
 */
package io.bratavo.voi.ride.rides2

internal class RideSheetActionTwo(
    private val owner: RideSheetViewModel,
) : Function0<Unit> {
    override fun invoke() {
        owner.onPayRequested()
    }
}
