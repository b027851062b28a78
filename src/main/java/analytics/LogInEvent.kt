package analytics

/**
 * The rider signed in; it carries no data.
 */
class LogInEvent : AnalyticsEvent
