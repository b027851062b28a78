/*
 * Analytics event with no data, identified only by its type.
 */
package analytics

class ErrorEvent : AnalyticsEvent
