/*
 * Holds two required strings, first and second, set in positional order.
 */
package analytics

class TwoStringEvent(val first: String, val second: String): AnalyticsEvent
