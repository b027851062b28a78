/*
 * Carries solvaRenFAQType as a plain String rather than a typed value.
 */
package analytics

class SolvaRenFaqEvent(val solvaRenFAQType: String): AnalyticsEvent
