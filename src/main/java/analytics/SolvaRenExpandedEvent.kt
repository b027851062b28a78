package analytics

/**
 * The pass card was expanded; it carries no data.
 */
class SolvaRenExpandedEvent : AnalyticsEvent
