package ride.report

import app.result.Result2

class SubmitReportContinuation(
    val viewModel: ReportVehicleViewModel,
    val description: String,
) {
    /** True once the backend took the report. */
    suspend operator fun invoke(): Boolean {
        // A blank description is sent as no description.
        val extra = if (description.isBlank()) {
            null
        } else {
            description
        }
        val sent = viewModel.backend.reportVehicle(viewModel.vehicleId, viewModel.zoneId, extra) is Result2.Success
        // Only a report the backend refused is an event (the screen shows it as an unknown error); if the call throws,
        // no event is sent.
        if (!sent) viewModel.events.emit(Unit)
        return sent
    }
}
