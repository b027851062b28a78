package analytics

/**
 * The link-e-mail link's code was verified and the account linked. Carries no fields.
 */
class LinkEmailSucceededEvent : AnalyticsEvent
