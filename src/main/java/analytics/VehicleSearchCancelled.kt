/*
 * Singleton analytics event with no fields; every use is the same instance.
 */
package analytics

object VehicleSearchCancelled : AnalyticsEvent
