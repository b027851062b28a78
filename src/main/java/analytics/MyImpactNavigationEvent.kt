package analytics

/**
 * The rider opened the my-impact screen; it carries no data.
 */
class MyImpactNavigationEvent : AnalyticsEvent
