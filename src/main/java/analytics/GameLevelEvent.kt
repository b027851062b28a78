/*
 * Pairs a game id with an Int level, and no range is enforced.
 */
package analytics

class GameLevelEvent(val gameId: String, val level: Int): AnalyticsEvent
