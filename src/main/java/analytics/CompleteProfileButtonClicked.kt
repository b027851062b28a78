package analytics

/**
 * The pre-ride sheet's complete-profile button was tapped; it carries no data.
 */
class CompleteProfileButtonClicked : AnalyticsEvent
