/*
 * Data-free singleton analytics event; every reference is the same object.
 */
package analytics

object QuizClosed : AnalyticsEvent
