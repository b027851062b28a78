/*
 * Declares an AnalyticsEvent subtype that carries no data, so its class alone identifies it.
 */
package analytics

class AppBackgroundEvent : AnalyticsEvent
