/*
 * BrazeEventR1 adds nothing to AnalyticsEvent beyond its own distinct type.
 */
package analytics

class BrazeEventR1: AnalyticsEvent
