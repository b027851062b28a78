/*
 * Draws the accident report flow in Compose. ReportFlowContent lays out a padded column and picks
 * its content from the current Step, passing every tap and text change back through callbacks; it
 * keeps no state of its own. StartReportingContent and ThankYouContent add the first and last
 * steps' content to that column. The caller owns step, latestRide and submittingReport, and the
 * screen only moves on when the caller recomposes with new values.
 */
package io.bratavo.voi.accidentReporting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.ReportDetails
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel.Step

/**
 * The accident report's steps, written from AccidentReportingFragment's call: the ride under way (START),
 * whether it happened on the latest ride (LATEST_RIDE_CHECK), what happened (DESCRIPTION_COLLECTION) and the
 * thanks once it is filed (THANK_YOU).
 */
@Composable
fun ReportFlowContent(
    submittingReport: Boolean,
    step: Step,
    isAvailable: Boolean,
    latestRide: ReportDetails,
    onReportActiveRide: () -> Unit,
    onRideSelectedFromCheckList: (Boolean) -> Unit,
    onRideCheckGoBack: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onSubmitReport: () -> Unit,
    onClose: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(2132018292))
        when (step) {
            Step.START -> StartReportingContent(isAvailable, onReportActiveRide, onClose)
            Step.LATEST_RIDE_CHECK -> {
                Text(stringResource(R.string.accident_report_latest_ride_question))
                // The button for the latest ride appears only when latestRide has a rideId. With a
                // null id the rider can only answer that it was not that ride, or go back.
                latestRide.rideId?.let { rideId ->
                    Button(onClick = { onRideSelectedFromCheckList(true) }) { Text(rideId) }
                }
                Button(onClick = { onRideSelectedFromCheckList(false) }) { Text(stringResource(R.string.accident_report_not_latest_ride)) }
                // Although this button shows the close label, it calls onRideCheckGoBack rather
                // than onClose.
                TextButton(onClick = onRideCheckGoBack) { Text(stringResource(R.string.accident_report_close)) }
            }
            Step.DESCRIPTION_COLLECTION -> {
                // The field shows reportDetails, or empty text when that is null. Typed text
                // appears only after the caller stores what onDescriptionChanged gives it back
                // into latestRide.
                TextField(
                    value = latestRide.reportDetails.orEmpty(),
                    onValueChange = onDescriptionChanged,
                    label = { Text(stringResource(R.string.accident_report_description)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Submit stays disabled while a submission is in flight, which blocks a second
                // tap, and while the description is null or whitespace, so "   " cannot be sent.
                Button(onClick = onSubmitReport, enabled = !submittingReport && !latestRide.reportDetails.isNullOrBlank()) {
                    Text(stringResource(R.string.submit))
                }
            }
            Step.THANK_YOU -> ThankYouContent(onClose)
        }
    }
}

/** The start: the ride under way can be reported (when there is one), or the report closed. */
@Composable
fun StartReportingContent(isAvailable: Boolean, onReportActiveRide: () -> Unit, onClose: () -> Unit) {
    Text(stringResource(R.string.accident_report_ride_under_way))
    // When isAvailable is false the button is still drawn but disabled, leaving only close.
    Button(onClick = onReportActiveRide, enabled = isAvailable) { Text(stringResource(R.string.accident_report_this_ride)) }
    TextButton(onClick = onClose) { Text(stringResource(R.string.accident_report_close)) }
}

/**
 * The last step shows a thanks message and a single button that calls onClose.
 */
@Composable
fun ThankYouContent(onClose: () -> Unit) {
    Text(stringResource(R.string.accident_report_thank_you))
    Button(onClick = onClose) { Text(stringResource(R.string.accident_report_close)) }
}
