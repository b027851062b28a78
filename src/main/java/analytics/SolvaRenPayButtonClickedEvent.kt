package analytics

/**
 * The pass pay button was tapped; it carries no data.
 */
class SolvaRenPayButtonClickedEvent : AnalyticsEvent
