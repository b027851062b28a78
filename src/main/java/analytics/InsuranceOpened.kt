/*
 * Singleton analytics event with no fields; only one instance ever exists.
 */
package analytics

object InsuranceOpened : AnalyticsEvent
