package analytics

/**
 * A phone number was linked to the signed-in account. Carries no fields.
 */
class PhoneLinkingSucceededEvent : AnalyticsEvent
