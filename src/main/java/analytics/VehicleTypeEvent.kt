/*
 * Carries one non-null VehicleType, with no conversion to an analytics name here.
 */
package analytics

import vehicles.VehicleType

class VehicleTypeEvent(val vehicleType: VehicleType): AnalyticsEvent
