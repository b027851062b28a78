package io.bratavo.voi.onboarding

import androidx.compose.runtime.Composable
import app.functions5.TimestampSection
import app.ui.theme.rememberLiveState

@Composable
fun TwinRideWarningContent(fragment: TwinRideWarningFragment) {
    val warningState = fragment.viewModel.warnings.rememberLiveState()
    val twinRideWarning = warningState.value.twinRideWarning
    val timestamp = twinRideWarning.twinRideSuspect.timestamp
    // Dismissing closes the fragment directly; no Dismiss event goes through the view model.
    val onDismiss: () -> Unit = { fragment.dismiss() }
    TimestampSection(timestamp, onDismiss)
}
