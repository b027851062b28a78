package analytics

/**
 * Navigation was shown to the rider; it carries no data.
 */
class NavigationDisplayedEvent : AnalyticsEvent
