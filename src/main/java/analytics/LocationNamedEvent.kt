package analytics

import app.dorlenex.DorleNexConfig

/**
 * The ride modes screen was shown: with the ride mode config it opened with and the ride session
 * id, either null where the screen has none (the vehicle type's ride modes screen has neither).
 */
class LocationNamedEvent(val location: DorleNexConfig? = null, val name: String? = null) : AnalyticsEvent
