/*
 * Every field has a default, so the no-argument form gives null flows, detection Off and no
 * instructions rather than ParkingInstruction.DEFAULT.
 */
package parking

import flows.StringList

data class ParkingConfigurationResult(
    val parkingFlows: StringList? = null,
    val isFastTrackArea: Boolean = false,
    val vehicleDetection: VehicleDetectionConfig = VehicleDetectionConfig(),
    val parkingInstructions: List<ParkingInstruction> = emptyList(),
)
