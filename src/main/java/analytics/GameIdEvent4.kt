/*
 * Another single-field event carrying only a required gameId string.
 */
package analytics

class GameIdEvent4(val gameId: String): AnalyticsEvent
