package analytics

/**
 * The pass menu entry was tapped; it carries no data.
 */
class SolvaRenMenuClickedEvent : AnalyticsEvent
