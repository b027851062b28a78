package app.analytics

/**
 * A VPS-flow event as RideUtils.createAnalyticsEvent builds it: the event, the VPS session id, the
 * time and coordinates of the rider's location (each as text, "null" when unknown), the flow's name
 * in lower case and an optional flag.
 */
data class AnalyticsEvent(
    val eventName: AnalyticsEventName,
    val sessionId: String,
    val timestamp: String,
    val latitude: String,
    val longitude: String,
    val eventGroup: String,
    val flag: Boolean? = null,
) : analytics.AnalyticsEvent
