package ride.report

class SubmitReportContinuation(
    val viewModel: ReportVehicleViewModel,
    val description: String,
) {
    suspend operator fun invoke() {
        // A blank description is sent as no description.
        val extra = if (description.isBlank()) {
            null
        } else {
            description
        }
        viewModel.backend.reportVehicle(viewModel.vehicleId, viewModel.zoneId, extra)
        // Emitted only after reportVehicle returns; if it throws, no event is sent.
        viewModel.events.emit(Unit)
    }
}
