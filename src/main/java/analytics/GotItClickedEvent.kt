package analytics

/** The onboarding pager's acknowledgement ("Got it"), written from its caller (GotItClickReference). */
class GotItClickedEvent : AnalyticsEvent
