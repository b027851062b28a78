package analytics

/**
 * The e-mail address a phone sign-in asked for was accepted and the rider is signed in. Carries no fields.
 */
class EmailVerifiedEvent : AnalyticsEvent
