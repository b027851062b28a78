/*
 * A field-less AnalyticsEvent subtype with no constructor parameters or members.
 */
package analytics

class SessionStartEvent : AnalyticsEvent
