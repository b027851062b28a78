/*
 * Takes game id, then score, then round, whereas GameScoreEvent2 puts round first.
 */
package analytics

class GameScoreEvent(val gameId: String, val score: Int, val round: Int): AnalyticsEvent
