package analytics

/**
 * Groups other event trackers in order to track all incoming events by each of the trackers.
 */
class CompositeEventTracker(
    private val braze: BrazeAnalyticsTracker,
    private val adjust: RideEventListener,
    private val firebase: FirebaseAnalyticsTracker,
    private val otherTracker: AdditionalAnalyticsTracker?,
) : EventTracker {

    override fun track(analyticsEvent: AnalyticsEvent) {
        // A null otherTracker is dropped. Filtering on isSupported first keeps
        // AdjustAnalytics.track from throwing on unmapped events.
        listOfNotNull<AnalyticsSink>(braze, adjust, firebase, otherTracker)
            .filter { it.isSupported(analyticsEvent) }
            .forEach { it.track(analyticsEvent) }
    }
}
