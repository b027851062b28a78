/*
 * Carries a required placement id string and nothing else.
 */
package analytics

class PlacementEvent(val placementId: String): AnalyticsEvent
