package analytics

import vehicles.VehicleType

/** Maps a [VehicleType] to the name used in Braze events. **/
object VehicleTypeNames {
    /**
     * Adding a VehicleType value breaks compilation here until it is mapped; HYRE throws, so
     * callers must filter it out first.
     */
    fun toAnalyticsName(vehicleType: VehicleType): String =
        when(vehicleType) {
            VehicleType.SCOOTER -> "scooter"
            VehicleType.EBIKE -> "ebike"
            VehicleType.UNSUPPORTED -> "unsupported"
            // HYRE was not expected to be in scope of Braze events as they are design with only Voi vehicles in mind.
            VehicleType.HYRE -> throw IllegalArgumentException("We do not expect HYRE vehicle type to be passed to any of Braze events. Those events were designed with only Voi vehicles in mind.")
        }
}
