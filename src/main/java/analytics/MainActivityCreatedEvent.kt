package analytics

/**
 * Tracked once each time MainActivity is created; it carries no fields.
 */
class MainActivityCreatedEvent : AnalyticsEvent
