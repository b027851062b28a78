package analytics

/**
 * solvaRenId is required; equality is by instance, not by id.
 */
class SolvaRenIdEvent(val solvaRenId: String): AnalyticsEvent
