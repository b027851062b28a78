package analytics

/** Sent when a sign-in step has finished and its loading indicator goes away. */
class HideLoadingEvent : AnalyticsEvent

/** Sent when the rider proceeds with Klarna sign-in. */
class KlarnaProceedEvent : AnalyticsEvent
