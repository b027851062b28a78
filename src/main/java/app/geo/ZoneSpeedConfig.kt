package app.geo

/**
 * A zone's speed limits: the normal and the reduced top speed in [unit], and the number of rides a
 * rider needs before the normal speed applies ([unlockRequirement]).
 */
data class ZoneSpeedConfig(
    val maxSpeedKmh: Int,
    val reducedSpeedKmh: Int,
    val unit: String,
    val unlockRequirement: Int,
)
