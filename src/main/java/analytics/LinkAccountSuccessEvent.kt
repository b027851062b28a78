package analytics

/**
 * An account was linked to a verified phone number. Carries no fields.
 */
class LinkAccountSuccessEvent : AnalyticsEvent
