/*
 * Shared fallback values. Only OK and GREAT have thresholds, and the breakdown starts with every
 * bad-ride count at zero.
 */
package activityscore2

object ActivityScoreDefaults {
    val thresholds: Map<BatteryLevelKind, Float> =
        mapOf(
            BatteryLevelKind.OK to 0.3f,
            BatteryLevelKind.GREAT to 0.9f,
        )

    val defaultBreakdown: BadRidesBreakdown =
        BadRidesBreakdown(
            abandonedVehicle = 0,
            badParking = 0,
            badPhoto = 0,
            noPhoto = 0,
        )
}
