/*
 * Suspends while collecting the view model's action flow, until the flow completes or the calling
 * coroutine is cancelled.
 */
package app.ui.callbacks

/**
 * Side effects collector for ride prerequisites
 */
public suspend fun RidePrerequisitesEffect(
  viewModel: RidePrerequisitesViewModel,
  onStart: () -> Unit,
  onDismiss: () -> Unit,
  onCancel: () -> Unit,
  onConfirm: () -> Unit,
) {
  viewModel.actionsFlow.collect(RidePrerequisitesCollector(onStart, onDismiss, onCancel, onConfirm))
}
