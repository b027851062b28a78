/*
 * Runs one of several deferred actions chosen by the integer kind, casting the untyped target and
 * argument to whatever that branch expects. A caller builds an instance with a kind, a receiver
 * and one argument, then calls invoke later. Kinds 1, 3, 4 and 7 return a value from the code they
 * call, while the other branches return Unit. A target or argument of the wrong type fails with
 * ClassCastException only when invoke runs, not at construction.
 */
package app.actions4

import app.connection.ConnectionState
import app.coroutines.SuspendLambda
import app.inquiry.binding.EditTextBinding
import app.inquiry.style.applyStyle
import app.link.LinkPaymentState
import app.positioner.PositionerSource
import app.ui2.ActionModeHolder
import androidx.compose.ui.geometry.Rect
import com.braze.Braze
import com.stripe.android.common.taptoadd.ui.TapToAddLayoutKt
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCurrency
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import io.bratavo.voi.payment.ui.add.card.stripe.FinishStripePaymentSetupContinuation
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class SwitchAction(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {
    /**
     * Fixes kind to 5 and casts the function to SuspendLambda here, so any other function type
     * throws during construction rather than at invoke.
     */
    constructor(viewModel: ThreeDSPaymentViewModel, function: Function1<*, *>) : this(5, viewModel, function as SuspendLambda)

    override fun invoke(): Any? {
      when (kind) {
      0 -> {
        val viewModel = target as AddStripeCardViewModel
        val block = FinishStripePaymentSetupContinuation(viewModel, argument as AddStripeCardViewModel.PaymentSetupResult, null)
        // Starts the setup-finishing coroutine in the view model's own coroutine context and
        // returns Unit at once without waiting for it to finish.
        viewModel.launch(viewModel.coroutineContext, CoroutineStart.DEFAULT, block)
        return Unit
      }
      1 -> {
        return Braze.Y0(target as Braze, argument as String)
      }
      2 -> {
        val styles = (target as InputCurrency).styles
        // Null styles leave the input layout untouched.
        if (styles != null) {
          (argument as EditTextBinding).inputLayout.applyStyle(styles)
        }

        return Unit
      }
      3 -> {
        val holder = target as ActionModeHolder
        val onPositionerChanged = holder.onPositionerChanged
        val source = argument as PositionerSource
        val calculateRect = { holder.calculatePositionerRect(source) }
        lateinit var result: Rect
        // Reads made while computing the rect are recorded under the "positioner" scope, with
        // onPositionerChanged as that scope's callback. The block must assign result before the
        // return below, because reading an unset lateinit throws.
        holder.snapshotObserver.observeReads("positioner", onPositionerChanged) {
          result = calculateRect()
        }

        return result
      }
      4 -> {
        // Only formats a retry message from the manager's b and e fields and the exception;
        // nothing is retried inside this branch.
        return "createCaptureSession failed on first attempt for choice ${(target as Camera2Manager).b} (videoCaptureMethod=${target.e}): ${argument as Exception}. Retrying."
      }
      5 -> {
        (target as ThreeDSPaymentViewModel).run {
          // Any pending action in the current state is handled first, and only then is the lambda
          // executed.
          currentState().pendingAction?.let {
            handle(it)
          }

          execute(argument as SuspendLambda)
        }

        return Unit
      }
      // Passes only the state's value, not the state object, to the callback.
      6 -> {
        (target as (String) -> Unit).invoke((argument as LinkPaymentState).value)
        return Unit
      }
      7 -> {
        val onCancel = target as Function1<*, Unit>
        val cancelButton2 = argument as TapToAddNavigator.CancelButton.Available
        return TapToAddLayoutKt.f(
          onCancel,
          cancelButton2
        )
      }
  else -> {
      // Every kind outside 0 through 7 lands here. The argument must be a CapturedState, and b
      // receives a copy of it rather than the instance itself.
      val action = (argument as ConnectionState) as ConnectionState.CapturedState
      (target as a_2).b(action.copy())
      return Unit
    }
  }
    }
}
