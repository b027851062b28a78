/*
 * Singleton analytics event carrying nothing; all uses share the same instance.
 */
package analytics

object RatingSubmitted : AnalyticsEvent
