/*
 * Passes a selected vehicle's name; VehicleSelector treats null as no selection.
 */
package vehicles

interface VehicleSelectionListener {
    fun onVehicleSelected(vehicleShortName: String?)
}
