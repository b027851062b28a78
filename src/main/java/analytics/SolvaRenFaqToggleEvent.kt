/*
 * Adds an enabled Boolean alongside the same solvaRenFAQType string field.
 */
package analytics

class SolvaRenFaqToggleEvent(val solvaRenFAQType: String, val enabled: Boolean): AnalyticsEvent
