/*
 * Takes round before score, unlike GameScoreEvent, plus a Boolean finished value.
 */
package analytics

class GameScoreEvent2(val gameId: String, val round: Int, val score: Int, val finished: Boolean): AnalyticsEvent
