/*
 * BrazeEventB4 adds nothing to AnalyticsEvent beyond its own distinct type.
 */
package analytics

class BrazeEventB4: AnalyticsEvent
