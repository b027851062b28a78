/*
 * Renders a clickable box as bottom-sheet content and, while composed, watches the sheet's state
 * so that each FieldState.Minimized value starts the view model's close coroutine. Three
 * remembered slots are filled in a fixed order: the effect lambda, an interaction source and a
 * click handler. The lambda goes to Effects.launchedEffect keyed on the sheet state, and the other
 * two go to the box's clickable modifier.
 */
package app.ride.prerequisites

import app.compose.effects.Effects
import app.compose.layout.BoxLayout
import app.state3.ComposeRemember
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.dispatch2.DispatchFunction
import app.ui.tooltip.FieldState
import app.ui.tooltip.MinimizeAnimationState
import app.crash.WorkflowHelpers
import app.deferred.DefaultValueSupplier
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class BottomSheetContent(
    @JvmField public val viewModel: RidePrerequisitesProgressViewModel,
) : Function3<MinimizeAnimationState, Composer, Int, Unit> {
  public override fun invoke(
    bottomSheetState: MinimizeAnimationState,
    composer: Composer,
    changed: Int,
  ) {
    var dirty = changed
    // If the caller's bits carry nothing for bottomSheetState, the composer decides: a changed
    // state adds 4 to dirty, and an unchanged one adds 2.
    if ((changed and 6) == 0) {
      dirty = dirty or if (composer.changed(bottomSheetState)) 4 else 2
    }
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      composer.startReplaceGroup(-115445662)
      // The lambda captures bottomSheetState and viewModel, so it is rebuilt when the state was
      // flagged changed (4 under the 0xe mask) or the view model instance differs; otherwise the
      // cached lambda is reused.
      val invalid = ((dirty and 0xe) == 4) or composer.changedInstance(viewModel)
      val cachedEffect = composer.rememberedValue()
      val effect: suspend CoroutineScope.() -> Unit
      if (invalid || cachedEffect === Composer.Empty) {
        // Closes the flow once the sheet has been minimized.
        effect = {
          WorkflowHelpers.toFlow(DispatchFunction(bottomSheetState, 2)).collect {
            if (it == FieldState.Minimized) {
              // The close work runs in the view model's scope, not the effect's, so restarting or
              // leaving the effect does not cancel it; every Minimized emission launches it once
              // more.
              viewModel.viewModelScope.launch {
                RidePrerequisitesProgressOnCloseCoroutine(viewModel)
              }
            }
          }
        }
        composer.updateRememberedValue(effect)
      } else {
        effect = cachedEffect as suspend CoroutineScope.() -> Unit
      }
      composer.endReplaceGroup()
      Effects.launchedEffect(composer, bottomSheetState, effect)

      // The interaction source and click handler have no keys, so each is built on first
      // composition and kept while this group stays composed.
      composer.startReplaceGroup(-115434484)
      val cachedSource = composer.rememberedValue()
      val interactionSource = (if (cachedSource === Composer.Empty) ComposeRemember.createInteractionSource(composer) else cachedSource) as MutableInteractionSource
      composer.endReplaceGroup()

      val modifier = n_2.d(Modifier.Companion, 1.0F)

      composer.startReplaceGroup(-115423973)
      var onClick = composer.rememberedValue()
      if (onClick === Composer.Empty) {
        onClick = DefaultValueSupplier(2)
        composer.updateRememberedValue(onClick)
      }
      composer.endReplaceGroup()

      BoxLayout.Box(ClickableKt.a(modifier, interactionSource, null, false, null, onClick as Function0<Unit>, 28), composer, 0)
    }
  }
}
