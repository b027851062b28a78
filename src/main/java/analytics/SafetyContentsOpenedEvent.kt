package analytics

/**
 * The rider opened the safety contents from the help menu. Marker event without fields.
 */
class SafetyContentsOpenedEvent : AnalyticsEvent
