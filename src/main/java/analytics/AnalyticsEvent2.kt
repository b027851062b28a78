package analytics

/**
 * An event sent under its own name with its own properties, passed on to Braze unchanged.
 */
class AnalyticsEvent2(val name: String, val properties: Map<String, Any?>?) : AnalyticsEvent
