/*
 * Zero-argument callback that passes the stored active rental's vehicle to a selection handler.
 * The vehicle is read only when invoked.
 */
package app.ui.lambdas2

import app.rides.ui.ActiveRental
import vehicles.Vehicle

class ItemSelectionCallback(val onSelected: (Vehicle) -> Unit, val item: ActiveRental) : () -> Unit {

    override fun invoke() {
        this.onSelected.invoke(this.item.vehicle)
    }
}
