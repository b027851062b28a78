/*
 * Clears the dialog, releases any flagged pending job, then signals app resume to the repository.
 */
package io.bratavo.voi.ride.rides2

internal class RideSheetResetAction(
    private val owner: RideSheetViewModel,
) : Function0<Unit> {
    override fun invoke() {
        owner.dialogState.value = null
        if (owner.hasPendingJob) {
            // Clearing the flag first means a repeated call skips pendingJob.
            owner.hasPendingJob = false
            owner.pendingJob?.b(null)
        }
        owner.rideRepository.onAppResume()
    }
}
