/*
 * Groups thirteen zero-argument actions under one callable, choosing one by kind and casting the
 * captured first and second values inside that branch. Branches that only cause effects return
 * Unit. These include advancing the document validator, laying out and styling a two-button
 * rationale dialog, and logging a selfie shutter press. The rest return what the forwarded call
 * returns, and any kind outside 0 to 11 reaches the last branch.
 */
package app.callbacks7

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.n_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.B_2
import app.action.ActionHandler
import app.factory3.CameraScreenRunner
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.TextStyler
import com.braze.Braze
import com.braze.storage.m_2
import com.stripe.android.model.LinkBrand
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt
import com.stripe.android.view.BecsDebitWidget
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonType
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import layouts.ButtonLayoutHolder
import permissions.RationaleDialogProps
import theme.StyleDefaults
import validation.DocumentValidatorViewModel
import workflow.RenderHost

class DispatchCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            2 -> return com.braze.events.d_2.a(first as java.lang.Class<*>, second)
            1 -> {
                // The step is read from the state snapshot held in the MutableState, while the
                // view model's own state() gives its current step.
                val state = (second as MutableState<*>).value as DocumentValidatorViewModel.ValidatorUiState
                val step = state.step
                val input = first as DocumentValidatorViewModel
                // advance runs only when the snapshot and the current state agree: both
                // DocumentStep or both ListStep. If the snapshot shows DocumentStep but the view
                // model already reports ListStep, nothing happens, so a snapshot that lags behind
                // the view model cannot advance it.
                if (step is DocumentValidatorViewModel.ValidatorStep.DocumentStep) {
                    if (input.state().step is DocumentValidatorViewModel.ValidatorStep.DocumentStep) {
                        input.advance()
                    }
                } else if (step is DocumentValidatorViewModel.ValidatorStep.ListStep &&
                    input.state().step is DocumentValidatorViewModel.ValidatorStep.ListStep
                ) {
                    input.advance()
                }
                return kotlin.Unit
            }
            5 -> return PaymentSheetViewModel.k(first as PaymentSheetViewModel, second as LinkBrand)
            0 -> {
                val text = second as String
                return Braze.d1(
                    first as String,
                    text
                )
            }
            3 -> {
                val viewHolder = first as ButtonLayoutHolder
                val primary = viewHolder.primaryButton
                val lines = primary.lineCount
                val secondary = viewHolder.secondaryButton
                var isMultiLine = false
                // If either button wraps onto two or more lines, both are stretched to the flow's
                // width and the flow's referenced ids are reset to secondary then primary; when
                // each fits on one line, widths and order are left as they were.
                if (lines > 1 || secondary.lineCount > 1) {
                    isMultiLine = true
                    val lp = primary.layoutParams as ViewGroup.LayoutParams
                    lp.width = viewHolder.flow.width
                    // Assigning layoutParams back is what makes the new width take effect on the
                    // view.
                    primary.layoutParams = lp
                    val lp2 = secondary.layoutParams as ViewGroup.LayoutParams
                    lp2.width = viewHolder.flow.width
                    secondary.layoutParams = lp2
                    viewHolder.flow.referencedIds = intArrayOf(secondary.id, primary.id)
                }
                // The style may be null; then each of the four styling blocks below is skipped.
                val props = second as RationaleDialogProps
                val style = props.style
                com.jalrador.sdk2.inquiry.steps.ui.styling.b_2.a(
                    viewHolder.frame,
                    style,
                    viewHolder.constraintLayout,
                    null,
                    12
                )
                style?.titleStyleValue?.let { titleStyle ->
                    TextStyler.apply(viewHolder.titleView, titleStyle, StyleDefaults.DEFAULT)
                }
                style?.textStyleValue?.let { textStyle ->
                    TextStyler.apply(viewHolder.textView, textStyle, StyleDefaults.DEFAULT)
                }
                // isMultiLine is passed negated, so buttons that were stretched above get false
                // here.
                style?.buttonPrimaryStyleValue?.let { buttonStyle ->
                    ButtonStyleApplier.apply(secondary, buttonStyle, !isMultiLine, false, 10)
                }
                style?.buttonSecondaryStyleValue?.let { buttonStyle ->
                    ButtonStyleApplier.apply(primary, buttonStyle, !isMultiLine, false, 10)
                }
                return kotlin.Unit
            }
            8 -> return com.braze.requests.e_2.a(
                first as com.braze.requests.e_2,
                second as ArrayList<*>?
            )
            7 -> return BecsDebitWidget.c(
                first as Context,
                second as BecsDebitWidget
            )
            4 -> {
                val modalBottomSheetState = first as n_2
                val shape = modalBottomSheetState.d
                val density = second as B_2
                // The stored value is recomputed and overwritten on every call, using the layout
                // direction taken from the second value.
                modalBottomSheetState.i = shape.createOutline(density.d(), density.layoutDirection, density)
                return kotlin.Unit
            }
            6 -> return PaymentMethodVerticalLayoutUIKt.p(
                first as Function1<DisplayableSavedPaymentMethod, kotlin.Unit>,
                second as DisplayableSavedPaymentMethod
            )
            11 -> {
                val this_vc = first as ActionHandler
                val payload = second as RenderHost.EventPayload
                // The handler always starts from SelfieStepState.Initial, whatever the payload
                // holds.
                this_vc.handle(payload, ActionHandler.SelfieStepState.Initial)
                return kotlin.Unit
            }
            9 -> {
                val target = u_2.c_2.b_2.a
                val flow = first as u_2
                val payload = second as RenderHost.EventPayload
                flow.k(
                    payload,
                    target
                )
                return kotlin.Unit
            }
            10 -> {
                val this_runner = first as CameraScreenRunner
                // The shutter click is logged before the capture function runs, so it is recorded
                // even when the captured reference is still null and nothing is invoked.
                this_runner.trackingEventsLogger.logSelfieCaptureButtonClickedEvent(
                    SelfieCaptureButtonEventData(SelfieCaptureButtonType.SHUTTER)
                )
                val captureFn = second as Ref.ObjectRef<kotlin.jvm.functions.Function0<*>?>
                captureFn.element?.invoke()
                return kotlin.Unit
            }
            else -> return m_2.a(
                first as Context,
                second as m_2
            )
        }
    }
}
