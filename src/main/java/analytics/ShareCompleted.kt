/*
 * Data-free singleton analytics event; every use refers to one object.
 */
package analytics

object ShareCompleted : AnalyticsEvent
