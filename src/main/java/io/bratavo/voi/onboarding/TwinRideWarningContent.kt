package io.bratavo.voi.onboarding

import androidx.compose.runtime.Composable
import app.functions5.TimestampSection
import app.ui.theme.rememberLiveState

@Composable
fun TwinRideWarningContent(fragment: TwinRideWarningFragment) {
    val warningState = fragment.viewModel.warnings.rememberLiveState()
    val twinRideWarning = warningState.value.twinRideWarning
    val timestamp = twinRideWarning.twinRideSuspect.timestamp
    // Dismissing goes through the view model, which records the warning and sends the Dismiss that closes the fragment.
    val onDismiss: () -> Unit = fragment.viewModel::onDismiss
    TimestampSection(timestamp, onDismiss)
}
