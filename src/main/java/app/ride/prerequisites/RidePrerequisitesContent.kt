/*
 * Composes the ride-prerequisites progress content from the current UI state held in a
 * MutableState, wiring its continue, later and close callbacks to the view model. Each of the
 * three callbacks is a function reference bound to the view model and remembered in its own group.
 * The groups keep a fixed order so that each rememberedValue read finds the slot written at the
 * same position on the previous pass.
 */
package app.ride.prerequisites

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import app.ui.tooltip.MinimizeAnimationState

public class RidePrerequisitesContent(
    @JvmField public val viewModel: RidePrerequisitesProgressViewModel,
    @JvmField public val uiStateState: MutableState<RidePrerequisitesProgressUiState>,
) : Function3<MinimizeAnimationState, Composer, Int, Unit> {
  public override fun invoke(
    minimizeState: MinimizeAnimationState,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Reading value here records the read, so a new UI state recomposes this lambda.
      val uiState = uiStateState.value

      composer.startReplaceGroup(-115415398)
      // A new view model instance rebuilds the reference; with the same instance the remembered
      // one is reused, which keeps the callback identity stable across recompositions.
      val continueInvalid = composer.changedInstance(viewModel)
      var args0 = composer.rememberedValue()
      if (continueInvalid || args0 === Composer.Empty) {
        args0 = OnContinueReference(0, viewModel, RidePrerequisitesProgressViewModel::class.java, "onContinue",
            "onContinue()V", 0)
        composer.updateRememberedValue(args0)
      }
      composer.endReplaceGroup()

      composer.startReplaceGroup(-115413705)
      val laterInvalid = composer.changedInstance(viewModel)
      var args1 = composer.rememberedValue()
      if (laterInvalid || args1 === Composer.Empty) {
        args1 = OnLaterReference(0, viewModel, RidePrerequisitesProgressViewModel::class.java, "onLater", "onLater()V",
            0)
        composer.updateRememberedValue(args1)
      }
      composer.endReplaceGroup()

      composer.startReplaceGroup(-115412105)
      val closeInvalid = composer.changedInstance(viewModel)
      var args2 = composer.rememberedValue()
      if (closeInvalid || args2 === Composer.Empty) {
        args2 = OnCloseReference(0, viewModel, RidePrerequisitesProgressViewModel::class.java, "onClose", "onClose()V",
            0)
        composer.updateRememberedValue(args2)
      }
      composer.endReplaceGroup()

      RidePrerequisitesProgressScreen.RidePrerequisitesProgressContent(uiState, args0 as Function0<Unit>,
          args1 as Function0<Unit>, args2 as Function0<Unit>, composer, 0)
    }
  }
}
