/*
 * Analytics event pairing a required attempt id with a Vehicle; as a plain class, two instances
 * are equal only if they are the same object.
 */
package analytics

import vehicles.Vehicle

class AttemptVehicle(val attemptId: String, val vehicle: Vehicle) : AnalyticsEvent
