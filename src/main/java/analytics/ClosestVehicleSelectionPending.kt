/*
 * Singleton analytics event with no data; every use refers to the same single instance.
 */
package analytics

object ClosestVehicleSelectionPending : AnalyticsEvent
