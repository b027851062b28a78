package analytics

/**
 * The link-e-mail link's code was refused or could not be checked. Carries no fields.
 */
class LinkEmailFailedEvent : AnalyticsEvent
