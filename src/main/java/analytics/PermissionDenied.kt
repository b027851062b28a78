/*
 * Singleton analytics event with no data; every use is the same instance.
 */
package analytics

object PermissionDenied : AnalyticsEvent
