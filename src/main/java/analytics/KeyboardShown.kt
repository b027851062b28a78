/*
 * Data-free singleton analytics event; all callers share one object.
 */
package analytics

object KeyboardShown : AnalyticsEvent
