/*
 * Exposes two getters returning zone rules and a vehicle selection state.
 */
package app.map.vehicle

import app.ride.map.VehicleSelectionState
import app.ride.map.ZoneRules

interface VehicleIconSource {
    fun getSymbolStyle(): ZoneRules
    fun getLabelStyle(): VehicleSelectionState
}
