/*
 * A data class whose equality uses vehicleType and toggleState, while toString writes a fixed
 * sender=null.
 */
package analytics

import vehicles.VehicleType

data class UiFilterToggleItemClicked(
    val vehicleType: VehicleType,
    val toggleState: Boolean
): AnalyticsEvent {
    override fun toString(): String =
        "UIFilterToggleItemClicked(sender=null, vehicleType=$vehicleType, toggleState=$toggleState)"
}
