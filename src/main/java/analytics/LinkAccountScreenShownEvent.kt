package analytics

/**
 * Sent once when the link-account screen is shown. Marker event without fields.
 */
class LinkAccountScreenShownEvent : AnalyticsEvent
