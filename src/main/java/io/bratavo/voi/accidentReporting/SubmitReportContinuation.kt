/*
 * Submits the report held in view state and marks the screen as submitting while the request runs.
 * Inconsistent ride data is reported as a non-fatal error but does not stop the submission. On
 * success the flow moves to the thank-you step with the report data cleared; on failure the mapped
 * backend error is posted for the screen to show.
 */
package io.bratavo.voi.accidentReporting

import analytics.SubmittedError
import analytics.SubmittedSuccessfully
import app.result.Result2.Failure
import app.result.Result2.Success
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.Step
import io.bratavo.voi.observability.errors.NonFatalError

suspend fun AccidentReportingViewModel.submitReport() {
    mutableViewState.updateAndSet { old -> old?.copy(submittingReport = true) }
    val state = currentState()
    val latestRide = state.latestRide
    val isLatestRide = latestRide.isLatestRide
    val rideId = latestRide.rideId
    // For example, isLatestRide true with rideId null reports "rideId" and still submits with no
    // ride id, while isLatestRide null reports "isLatestRide".
    with(errorReporter) {
        if (isLatestRide == null) {
            reportNonFatal(NonFatalError.AccidentReportingInconsistentData("isLatestRide"))
        } else if (isLatestRide && rideId == null) {
            reportNonFatal(NonFatalError.AccidentReportingInconsistentData("rideId"))
        }
    }
    // Throws IllegalArgumentException before any request if no description was entered.
    val reportDetails = requireNotNull(latestRide.reportDetails)

    apiModel.submitAccidentReport(
        rideId = rideId,
        description = reportDetails,
    ).apply {
        // Cleared on both success and failure, so the submitting indicator always stops.
        mutableViewState.updateAndSet { old -> old?.copy(submittingReport = false) }
        when (this) {
            is Success -> {
                // Read before the reset below, so the tracked id is the one just submitted.
                eventTracker.track(SubmittedSuccessfully(currentState().latestRide.rideId))
                mutableViewState.updateAndSet { old ->
                    old?.copy(
                        step = Step.THANK_YOU,
                        latestRide = AccidentReportingViewModel.ReportDetails(
                            rideId = null,
                            isLatestRide = null,
                            reportDetails = null,
                        ),
                    )
                }
            }

            is Failure -> {
                eventTracker.track(SubmittedError(currentState().latestRide.rideId))
                // The step is left unchanged, so the user stays where they were after the error.
                uiEvents.value = AccidentReportingViewModel.UiEvent.ErrorEvent(
                    errorMapper.resolveErrorMessages(error as BackendException, null),
                )
            }
        }
    }
}
