/*
 * Singleton analytics event carrying nothing; all references share one instance.
 */
package analytics

object PermissionRequested : AnalyticsEvent
