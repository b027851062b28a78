/*
 * Analytics event carrying one enabled flag, fixed at construction.
 */
package analytics

class EnabledEvent(val enabled: Boolean) : AnalyticsEvent
