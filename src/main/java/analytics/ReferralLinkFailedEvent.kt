package analytics

/**
 * Fetching the rider's referral link to share failed. Carries no fields.
 */
class ReferralLinkFailedEvent : AnalyticsEvent
