/*
 * The vehicle id is required, while the pickup and dropoff locations may be null.
 */
package analytics

import location.LocationSample

class VehicleIdEvent(val vehicleId: String, val pickupLocation: LocationSample?, val dropoffLocation: LocationSample?): AnalyticsEvent
