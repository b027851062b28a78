/*
 * Puts the home view model's UI state variant back to Idle.
 */
package io.bratavo.voi.home

class ResetToIdleAction(private val receiver: HomeViewModel) : () -> Unit {
    public override fun invoke() {
        receiver.uiStateVariant.value = HomeViewModel.HomeUiStateVariants.Idle
    }
}
