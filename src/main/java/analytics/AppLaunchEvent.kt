/*
 * A field-less AnalyticsEvent subtype that differs from the others only by its class.
 */
package analytics

class AppLaunchEvent : AnalyticsEvent
