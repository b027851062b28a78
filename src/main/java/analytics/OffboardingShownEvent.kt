package analytics

/** The ride summary screen was shown (written from its caller, the offboarding fragment). */
class OffboardingShownEvent : AnalyticsEvent
