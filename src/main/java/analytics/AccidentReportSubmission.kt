package analytics

/** An accident report reached the backend, for the ride [rideId] (null when it names none); written from its caller. */
class SubmittedSuccessfully(val rideId: String?) : AnalyticsEvent

/** The backend refused or missed an accident report for the ride [rideId]; written from its caller. */
class SubmittedError(val rideId: String?) : AnalyticsEvent
