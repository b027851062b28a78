package analytics

import app.dorlenex.DorleNexConfig

/**
 * Both location and name are required non-null values.
 */
class LocationNamedEvent(val location: DorleNexConfig.Location, val name: String) : AnalyticsEvent
