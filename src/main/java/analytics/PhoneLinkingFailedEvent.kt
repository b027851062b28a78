package analytics

/**
 * Linking a phone number to the signed-in account failed. Carries no fields.
 */
class PhoneLinkingFailedEvent : AnalyticsEvent
