package analytics

/**
 * Linking an account to a verified phone number failed. Carries no fields.
 */
class LinkAccountFailureEvent : AnalyticsEvent
