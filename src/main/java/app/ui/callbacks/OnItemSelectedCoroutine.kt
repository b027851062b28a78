/*
 * Maps a tapped step's prerequisite type to one action and sends it into the view model's channel,
 * suspending while that buffered channel is full.
 */
package app.ui.callbacks

suspend fun onItemSelectedCoroutine(
    item: RidePrerequisitesViewModel.RidePrerequisiteStep,
    viewModel: RidePrerequisitesViewModel
) {
    viewModel.actions.send(
        when (item.item.key) {
            PrerequisiteType.ADD_PAYMENT_METHOD -> {
                RidePrerequisitesViewModel.PrerequisiteAction.AddPaymentMethodAction
            }
            PrerequisiteType.IDENTITY_VERIFICATION -> {
                RidePrerequisitesViewModel.PrerequisiteAction.IdentityVerificationAction
            }
            PrerequisiteType.SAFETY_QUIZ -> {
                RidePrerequisitesViewModel.PrerequisiteAction.ObneVelAction
            }
            // Age estimation sends the same action as identity verification.
            PrerequisiteType.AGE_ESTIMATION -> {
                RidePrerequisitesViewModel.PrerequisiteAction.IdentityVerificationAction
            }
        }
    )
}
