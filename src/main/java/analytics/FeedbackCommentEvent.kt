package analytics

/**
 * The rider left a comment in ride feedback; it carries no data.
 */
class FeedbackCommentEvent : AnalyticsEvent
