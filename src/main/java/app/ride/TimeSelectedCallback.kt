/*
 * Passes the reservation time, possibly null, and vehicle straight to onTimeSelected.
 */
package app.ride

import vehicles.Vehicle

fun onTimeSelectedCallback(
    onTimeSelected: (expiringAt: Long?, option: Vehicle) -> Unit,
    reservationTime: Long?,
    option: Vehicle
) {
    onTimeSelected(reservationTime, option)
}
