package app.geo

/**
 * A zone feature the backend switches on or off for the zone (see [ZoneInfo]); the backend
 * features keeper turns each into a feature override.
 */
data class ZoneFeatureConfig(val isActive: Boolean)

/** Docking stations in the zone; [hasDualDockSelection] lets the rider pick between two docks. */
data class ZoneDocksConfig(val isActive: Boolean, val hasDualDockSelection: Boolean)

/** Whether the zone offers DorleNex ride modes. */
data class ZoneDorleNexConfig(val isAvailable: Boolean)

/** The zone's ride settings. */
data class ZoneRideConfig(val rideCallbackConfig: ZoneFeatureConfig?)
