/*
 * Singleton analytics event carrying no fields; all references share one instance.
 */
package analytics

object ClosestVehicleSelectionRequest : AnalyticsEvent
