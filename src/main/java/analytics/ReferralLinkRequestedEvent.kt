package analytics

/**
 * The rider asked for a referral link to share. Carries no fields.
 */
class ReferralLinkRequestedEvent : AnalyticsEvent
