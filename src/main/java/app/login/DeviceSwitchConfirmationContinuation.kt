/*
 * Suspends while collecting the view model's navigation events and routes each one to the confirm
 * or cancel callback for as long as the flow emits.
 */
package app.login

import app.login.deviceswitch.DeviceSwitchViewModel

suspend fun SavingUserDecisionContinuation(viewModel: DeviceSwitchViewModel, onConfirm: () -> Unit, onCancel: () -> Unit) {
    viewModel.events.collect(DeviceSwitchEventCollector(onConfirm = onConfirm, onCancel = onCancel))
}
