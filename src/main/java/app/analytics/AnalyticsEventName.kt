package app.analytics

/**
 * The names of the ride-session analytics events that RideUtils.createAnalyticsEvent builds: the
 * VPS flow being started and ended, and the parking photo capture ended (its upload done).
 */
enum class AnalyticsEventName {
    VPS_FLOW_INITIALIZED,
    VPS_FLOW_ENDED,
    PARKING_PHOTO_CAPTURING_ENDED,
}
