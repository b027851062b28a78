package analytics

/**
 * The rider cancelled ride feedback; it carries no data.
 */
class FeedbackCanceledEvent : AnalyticsEvent
