/*
 * Holds the zone's prerequisite results and the vehicle types it supports or gates.
 */
package app.ui.callbacks

import vehicles.VehicleType

data class RidePrerequisitesStatus(
    val prerequisites: Map<PrerequisiteType, RidePrerequisitesCheckData>,
    val zoneSupportedVehicleTypes: Set<VehicleType>,
    val requiredIdVerificationForVehicleTypes: Set<VehicleType>,
    val requiredAgeEstimationForVehicleTypes: Set<VehicleType>,
) {
    /**
     * True only when the zone supports EBIKE and EBIKE is absent from the ID-verification set; the
     * age-estimation set is never consulted.
     */
    fun isEbikeAllowed(): Boolean = VehicleType.EBIKE.let {
        zoneSupportedVehicleTypes.contains(it) && !requiredIdVerificationForVehicleTypes.contains(it) }
}
