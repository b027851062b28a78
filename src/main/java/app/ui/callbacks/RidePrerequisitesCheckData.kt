/*
 * Pairs a prerequisite status with an optional failure reason and derives two flags from them.
 */
package app.ui.callbacks

data class RidePrerequisitesCheckData(
    val ridePrerequisitesStatus: PrerequisiteStatus,
    val errorReason: IdFailureReason?
) {
    val isIncomplete: Boolean
        get() = ridePrerequisitesStatus == PrerequisiteStatus.INCOMPLETE

    val hasErrorReason: Boolean
        get() = errorReason != null
}
