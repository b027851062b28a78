/*
 * Pairs a badge type and status with an optional vehicle type.
 */
package activityscore2

import vehicles.VehicleType

data class ActivityScoreBadgeItem(
    val type: ActivityScoreBadge,
    val state: BadgeStatus,
    val vehicleType: VehicleType?,
)
