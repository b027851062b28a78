/*
 * Singleton analytics event with no data; only one instance exists.
 */
package analytics

object NotificationDismissed : AnalyticsEvent
