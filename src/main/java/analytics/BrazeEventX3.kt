/*
 * BrazeEventX3 declares no fields; only its class tells it apart.
 */
package analytics

class BrazeEventX3: AnalyticsEvent
