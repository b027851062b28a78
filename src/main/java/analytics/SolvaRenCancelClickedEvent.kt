package analytics

/**
 * The pass cancel button was tapped; it carries no data.
 */
class SolvaRenCancelClickedEvent : AnalyticsEvent
