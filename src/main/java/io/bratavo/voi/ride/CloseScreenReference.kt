/*
 * A no-argument callback that sets the helmet unlock screen state to CloseScreen.
 */
package io.bratavo.voi.ride

class CloseScreenReference(private val receiver: HelmetUnlockViewModel) : () -> Unit {
    override fun invoke() {
        receiver.screenState.value = HelmetUnlockViewModel.ScreenState.CloseScreen
    }
}
