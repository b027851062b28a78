package analytics

/** The rider asked for a review of a ride's parking from its receipt. */
class ReviewParkingClickedEvent : AnalyticsEvent
