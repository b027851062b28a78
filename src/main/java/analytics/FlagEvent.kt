/*
 * Analytics event holding a single immutable enabled flag value.
 */
package analytics

class FlagEvent(val enabled: Boolean) : AnalyticsEvent
