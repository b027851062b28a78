/*
 * Data-free singleton analytics event; every reference points to one object.
 */
package analytics

object RatingSkipped : AnalyticsEvent
