/*
 * Zero-argument click action that hands the vehicle of a stored active rental to a selection
 * callback. The vehicle is read from the rental only when invoked.
 */
package app.ui.lambdas2

import app.rides.ui.ActiveRental
import vehicles.Vehicle

class ItemSelectionAction(val onSelected: (Vehicle) -> Unit, val item: ActiveRental) : () -> Unit {

    override fun invoke() {
        this.onSelected.invoke(this.item.vehicle)
    }
}
