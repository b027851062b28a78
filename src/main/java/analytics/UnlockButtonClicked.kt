package analytics

/**
 * The pre-ride sheet's unlock button was tapped; it carries no data.
 */
class UnlockButtonClicked : AnalyticsEvent
