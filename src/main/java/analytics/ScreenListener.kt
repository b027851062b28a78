/*
 * Declares ScreenListener as an analytics event type carrying no data.
 */
package analytics

class ScreenListener : AnalyticsEvent
