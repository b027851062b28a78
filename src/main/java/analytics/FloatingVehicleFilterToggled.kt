/*
 * A data class whose equality compares vehicleType, while toString emits fixed text with
 * sender=null.
 */
package analytics

import vehicles.VehicleType

data class FloatingVehicleFilterToggled(
    val vehicleType: VehicleType
): AnalyticsEvent {
    override fun toString(): String =
        "FloatingVehicleFilterToggledClicked(sender=null, vehicleType=$vehicleType)"
}
