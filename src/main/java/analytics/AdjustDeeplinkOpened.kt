/*
 * Analytics event with nullable destination, channel and campaign name, plus an optional sender
 * that defaults to null; as a data class, it compares by field values.
 */
package analytics

data class AdjustDeeplinkOpened(
    val destination: String?,
    val channel: String?,
    val campaignName: String?,
    val sender: String? = null
) : AnalyticsEvent
