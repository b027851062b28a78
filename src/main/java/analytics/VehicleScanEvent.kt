package analytics

import vehicles.VehicleType

/**
 * A vehicle code was scanned: what was read, and the zone, type and short code of the vehicle it
 * names, each null when unknown.
 */
class VehicleScanEvent(
    val content: String?,
    val vehicleZoneId: String?,
    val vehicleType: VehicleType?,
    val vehicleShort: String?
) : AnalyticsEvent
