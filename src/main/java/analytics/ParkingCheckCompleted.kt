/*
 * Singleton analytics event carrying no data; all references share one instance.
 */
package analytics

object ParkingCheckCompleted : AnalyticsEvent
