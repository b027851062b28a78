/*
 * Data-free singleton analytics event; only one object exists.
 */
package analytics

object PermissionGranted : AnalyticsEvent
