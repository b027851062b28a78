/*
 * Counts of bad rides per cause, each defaulting to zero.
 */
package activityscore2

data class BadRidesBreakdown(
    val abandonedVehicle: Int = 0,
    val badParking: Int = 0,
    val badPhoto: Int = 0,
    val noPhoto: Int = 0,
)
