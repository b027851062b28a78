package analytics

/**
 * Sent when the link-account screen asks the backend for a verification token. Marker event without fields.
 */
class VerificationTokenRequestedEvent : AnalyticsEvent
