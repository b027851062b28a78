package analytics

/**
 * The rider's referral link to share was fetched. Carries no fields.
 */
class ReferralLinkFetchedEvent : AnalyticsEvent
