package analytics

/**
 * No payload; sent when the e-mail verification token is refused.
 */
class VerificationFailedEvent : AnalyticsEvent
