/*
 * A field-less AnalyticsEvent subtype that carries nothing beyond its own class.
 */
package analytics

class LogoutEvent : AnalyticsEvent
