/*
 * Pairs a game id string with a CatchTheHelmetGameParams configuration object.
 */
package analytics

import ride.CatchTheHelmetGameParams

class GameConfigEvent(val gameId: String, val gameConfig: CatchTheHelmetGameParams): AnalyticsEvent
