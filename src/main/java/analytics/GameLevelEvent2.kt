/*
 * Same fields as GameLevelEvent: a gameId string and an Int level.
 */
package analytics

class GameLevelEvent2(val gameId: String, val level: Int): AnalyticsEvent
