package analytics

/**
 * The pass refund button was tapped; it carries no data.
 */
class SolvaRenRefundClickedEvent : AnalyticsEvent
