package analytics

/**
 * The rider opened the traffic school; it carries no data.
 */
class TrafficSchoolEvent : AnalyticsEvent
