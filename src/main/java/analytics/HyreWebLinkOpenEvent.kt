package analytics

/**
 * Data-class analytics event holding only an optional sender; equal senders make equal instances.
 */
data class HyreWebLinkOpenEvent(val sender: String? = null) : AnalyticsEvent
