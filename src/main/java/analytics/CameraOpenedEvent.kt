package analytics

/** The parking photo camera opened after a ride's end (written from its caller, the offboarding view model). */
class CameraOpenedEvent(val rideId: String? = null, val photoCapturingSessionId: String? = null) : AnalyticsEvent
