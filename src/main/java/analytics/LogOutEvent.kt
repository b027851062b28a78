package analytics

/**
 * The rider signed out; it carries no data.
 */
class LogOutEvent : AnalyticsEvent
