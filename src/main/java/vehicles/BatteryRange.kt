package vehicles

/**
 * Relation between a battery level and the range.
 */
data class BatteryRange(val level: RangeKind, val range: Int)
