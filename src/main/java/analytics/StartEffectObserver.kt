/*
 * Declares StartEffectObserver as an analytics event type with no data.
 */
package analytics

class StartEffectObserver : AnalyticsEvent
