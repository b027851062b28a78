/*
 * A two-argument function object whose kind, fixed at construction, picks one of six bodies. first
 * and second are cast to the types that body needs, and the call arguments are taken as a Composer
 * and an Int change mask, though kind 0 does not read the second one. Kind 0 shows ResultContent,
 * kind 1 composes wrapped content and then start and end selection handles, and the rest forward
 * straight to screen functions. If kind and argument types do not match, the cast throws
 * ClassCastException.
 */
package identityverification

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.`f_2$a`
import androidx.compose.foundation.text.selection.i

import app.compose.util.ComposeUtils

import endlambda.EndHandleLambda
import handles.SelectionHandle
import handles.SelectionHandlePointerHandler
import startlambda.StartHandleLambda

import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.uicore.elements.TextFieldController

// Composable content lambda; [kind] selects which content is rendered.
class ComposableContentLambda(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
) : Function2<Any?, Any?, Any?> {

  /**
   * Builds kind 0, with viewModel as first and onDone as second, for the ResultContent branch.
   */
  constructor(
    viewModel: IdentityVerificationComposeViewModel,
    onDone: () -> Unit,
    flags: Int,
  ) : this(0, viewModel, onDone)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        ResultContent(
          viewModel = first as IdentityVerificationComposeViewModel,
          onDone = second as (() -> Unit),
          composer = p1 as Composer,
          changed = ComposeUtils.updateChangedFlags(1),
        )
        return Unit
      }
      1 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // With changed = 2 (low bits 10) the first argument is false, so the composer may skip the
        // body; skipToGroupEnd below then keeps the slot table positions as they were.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          val content = first as (Composer, Int) -> Unit
          // The wrapped content runs first, with 0 as its change mask, before any handle logic.
          content.invoke(composer, 0)
          val selectionManager = second as SelectionManager
          // Handles are drawn only when v() and r() are true and s() returns a selection whose
          // start differs from its end; a collapsed selection, where start equals end, shows none.
          val showHandles = selectionManager.v() && selectionManager.r() &&
            selectionManager.s().let { it != null && it.start != it.end }
          if (showHandles) {
            // Each path opens exactly as many replace groups as it closes at the endReplaceGroup
            // calls below, so the group structure stays the same across recompositions.
            composer.startReplaceGroup(-1736224054)
            val selection = selectionManager.s()
            // s() is read again here; a null result opens the empty group and draws no handles.
            if (selection == null) {
              composer.startReplaceGroup(2011629175)
            } else {
              composer.startReplaceGroup(2011629176)
              composer.startReplaceGroup(-1736222526)

              // Runs once for the start handle, then once for the end handle. The composer matches
              // remembered values by call order, so the three remember reads in each pass must
              // keep this sequence.
              listOf(true, false).forEach { isStartHandle ->
                val stateChanged = composer.changed(isStartHandle)
                var rememberedState = composer.rememberedValue()
                // A new value is built when isStartHandle changed or the slot is still empty on
                // first composition.
                if (stateChanged || rememberedState === Composer.Empty) {
                  rememberedState = i(isStartHandle, selectionManager)
                  composer.updateRememberedValue(rememberedState)
                }
                val state = rememberedState as TextDragObserver

                val onHandleClickChanged = composer.changed(isStartHandle)
                var onHandleClick = composer.rememberedValue()
                if (onHandleClickChanged || onHandleClick === Composer.Empty) {
                  onHandleClick = if (isStartHandle) {
                    StartHandleLambda(selectionManager, 10)
                  } else {
                    EndHandleLambda(selectionManager, 15)
                  }
                  composer.updateRememberedValue(onHandleClick)
                }

                val direction = if (isStartHandle) {
                  selection.start.direction
                } else {
                  selection.end.direction
                }
                // Stays 0 when there is no current selection or j() finds no selectable for that
                // anchor.
                var handlePosition = 0.0f
                if (isStartHandle) {
                  val currentSelection = selectionManager.s()
                  if (currentSelection != null) {
                    val selectable = selectionManager.j(currentSelection.start)
                    if (selectable != null) {
                      handlePosition = selectable.e(currentSelection.start.offset)
                    }
                  }
                } else {
                  val currentSelection = selectionManager.s()
                  if (currentSelection != null) {
                    val selectable = selectionManager.j(currentSelection.end)
                    if (selectable != null) {
                      handlePosition = selectable.e(currentSelection.end.offset)
                    }
                  }
                }

                val handleModifierKey = `f_2$a`(onHandleClick as Function0<*>)
                val handlesCrossed = selection.handlesCrossed

                // The pointer handler is rebuilt only when the drag observer instance changes, so
                // it wraps the current state.
                val handlerChanged = composer.changedInstance(state)
                var pointerHandler = composer.rememberedValue()
                if (handlerChanged || pointerHandler === Composer.Empty) {
                  pointerHandler = SelectionHandlePointerHandler(state)
                  composer.updateRememberedValue(pointerHandler)
                }

                SelectionHandle(
                  key = handleModifierKey,
                  isStartHandle = isStartHandle,
                  direction = direction,
                  handlesCrossed = handlesCrossed,
                  anchor = 0L,
                  handleY = handlePosition,
                  modifier = Modifier.pointerInput(state, pointerHandler as PointerInputEventHandler),
                  composer = composer,
                  changed = 0,
                )
              }
              composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(2005806539)
          }
          composer.endReplaceGroup()
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      // Kinds 2, 3 and 4 pass first, second and both call arguments straight to screen functions
      // and return their result; kind 5 and any other kind not matched above go to
      // PaymentSheetScreenKt.b.
      2 -> return SignUpScreenKt.l(
        first as SignUpScreenState,
        second as TextFieldController,
        p1 as Composer,
        p2 as Int,
      )
      3 -> return AutocompleteActivity.s(
        first as AutocompleteActivity,
        second as AutocompleteAppearanceContext,
        p1 as Composer,
        p2 as Int,
      )
      4 -> {
        val keyboardController = second as (() -> Unit)
        return InputAddressScreenKt.g(
          first as FocusManager,
          keyboardController,
          p1 as Composer,
          p2 as Int,
        )
      }
      else -> return PaymentSheetScreenKt.b(
        first as PaymentOptionsViewModel,
        second as ScrollState,
        p1 as Composer,
        p2 as Int,
      )
    }
  }
}
