/*
 * Routes each prerequisite action from a flow to exactly one of four callbacks.
 */
package app.ui.callbacks

import app.ui.callbacks.RidePrerequisitesViewModel.PrerequisiteAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for ride prerequisite actions
 */
public class RidePrerequisitesCollector(
  private val onStart: () -> Unit,
  private val onDismiss: () -> Unit,
  private val onCancel: () -> Unit,
  private val onConfirm: () -> Unit,
) : FlowCollector<PrerequisiteAction> {
  override
  public suspend fun emit(value: PrerequisiteAction) {
    // The mapping follows constructor position, not the names: RefreshAction calls onStart,
    // AddPaymentMethodAction calls onDismiss, IdentityVerificationAction calls onCancel and
    // ObneVelAction calls onConfirm.
    when (value) {
      PrerequisiteAction.RefreshAction -> onStart()
      PrerequisiteAction.AddPaymentMethodAction -> onDismiss()
      PrerequisiteAction.IdentityVerificationAction -> onCancel()
      PrerequisiteAction.ObneVelAction -> onConfirm()
    }
  }
}
