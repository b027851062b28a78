package app.analytics

/**
 * The flow a ride-session analytics event belongs to; RideUtils.createAnalyticsEvent sends its
 * name in lower case.
 */
enum class AnalyticsEventGroup {
    VPS_FLOW,
    PARKING_PHOTO_FLOW,
}
