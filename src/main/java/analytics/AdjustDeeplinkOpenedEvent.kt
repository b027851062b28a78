package analytics

/**
 * A campaign deep link was opened: where it leads and the campaign and channel it came from.
 */
class AdjustDeeplinkOpenedEvent(
    val destination: String?,
    val campaignName: String?,
    val channel: String?
) : AnalyticsEvent
