/*
 * A field-less AnalyticsEvent subtype identified solely by its class type.
 */
package analytics

class PushOpenedEvent : AnalyticsEvent
