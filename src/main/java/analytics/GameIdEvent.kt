/*
 * Carries only a required game id string, with no other fields.
 */
package analytics

class GameIdEvent(val gameId: String): AnalyticsEvent
