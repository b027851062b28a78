/*
 * Because parentZoneId defaults to null, omitting it requires naming the later arguments.
 */
package analytics

class ZoneEvent(
    val parentZoneId: String? = null,
    val active: Boolean,
    val zoneId: String,
    val name: String?
): AnalyticsEvent
