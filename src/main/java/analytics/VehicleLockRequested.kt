/*
 * Data-free singleton analytics event; only one object ever exists.
 */
package analytics

object VehicleLockRequested : AnalyticsEvent
