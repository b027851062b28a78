/*
 * Runs one of thirteen unrelated zero-argument actions chosen by kind, casting arg0 and arg1 to
 * whatever types that branch needs and passing them on. Kinds 0 to 11 are matched explicitly; any
 * other value, including negative ones, falls into the selfie-flow branch. A wrong argument type
 * for the chosen kind throws ClassCastException when invoke runs, not at construction. Kind 5
 * returns true, kinds 1, 9, 10 and 11 return their callee's result, and the remaining branches
 * yield Unit.
 */
package app.activityscore.ui

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.action.ActionHandler
import app.action.event.ActionEvent
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.di.factory.DependencyFactory
import app.obvador.utilities.ExpandSheetBlock
import app.obvador.utilities.NavigationResult
import app.obvador.utilities.SheetStateHolder
import app.inquiry.binding.DualInputLayoutBinding
import app.inquiry.style.InputStyler
import app.inquiry.style.TextStyler
import app.state3.RefCounter
import app.platform.compat.ActivityOptionsHelper
import com.braze.Braze
import com.braze.storage.e_2
import com.braze.storage.z1_2
import com.braze.support.delegates.a_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.selfie.u_2
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import velvivik.RideScoreBadgeEvent

class DispatchingCallable(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val consumer = arg0 as (RideScoreBadgeEvent) -> Unit
            consumer.invoke(arg1 as RideScoreBadgeEvent)
        }
        1 -> Braze.x0(arg0 as Intent, arg1 as Braze)
        2 -> {
            arg0 as InputPhoneNumber
            // When the phone-number component has no styles, nothing is applied and arg1 is never
            // cast.
            arg0.styles?.let { style ->
                arg1 as DualInputLayoutBinding
                val layout = arg1.firstLayout
                // The prefix view of the first layout is styled from the text-based style, with an
                // empty set as the third argument, before the layout as a whole is styled.
                TextStyler.applyStyle(
                    layout.prefixTextView,
                    style.textBasedStyle,
                    emptySet(),
                )
                InputStyler.applyStyle(layout, style)
            }
            Unit
        }
        3 -> {
            arg1 as TextClassification
            // The request code stays 0 when the classification has no text. Otherwise the text's
            // hashCode is used, so texts with different hashes get separate PendingIntents.
            var reqCode = 0
            arg1.text?.let { reqCode = it.hashCode() }
            val pending = PendingIntent.getActivity(
                arg0 as Context,
                reqCode,
                arg1.intent,
                201326592,
            )
            // On API 34 and above, the send carries options built by
            // ActivityOptionsHelper.withBackgroundActivityStartMode. Only this path catches
            // CanceledException; on older APIs a cancelled PendingIntent's exception propagates
            // out of invoke.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    val opts = ActivityOptionsHelper.withBackgroundActivityStartMode(ActivityOptions.makeBasic())
                    pending.send(opts.toBundle())
                } catch (ex: PendingIntent.CanceledException) {
                    // The exception is swallowed here, so invoke still returns Unit.
                    pending.toString()
                    ex.toString()
                }
            } else {
                pending.send()
            }
            Unit
        }
        4 -> {
            val consumer = arg0 as (EditPaymentsViewModel.PaymentMethodItem) -> Unit
            // The item to delete is taken from the delete-confirmation dialog and handed to the
            // consumer.
            val item = (arg1 as EditPaymentsViewModel.Dialog2.DeleteConfirmation).item
            consumer.invoke(item)
        }
        5 -> {
            val holder = arg0 as SheetStateHolder
            // The sheet is expanded only if its draggable state accepts the Expanded value.
            // ExpandSheetBlock is then launched in arg1's scope, and true is returned either way.
            if (holder.draggableState.confirmValueChange(NavigationResult.Expanded)) {
                (arg1 as CoroutineScope).launch(block = ExpandSheetBlock(holder, null))
            }
            true
        }
        6 -> {
            arg0 as TextFieldValue
            // arg0 is stored only when its selection or composition differs from the current
            // value. A new value that differs only in text, with the same selection and
            // composition, is not written.
            if (
                arg0.selection != (arg1 as MutableState<TextFieldValue>).value.selection ||
                arg0.composition != (arg1 as MutableState<TextFieldValue>).value.composition
            ) {
                arg1.value = arg0
            }
        }
        7 -> {
            arg0 as RefCounter
            // The dependency factory is invoked only while the reference count reads zero.
            if (arg0.count.get() == 0) {
                (arg1 as DependencyFactory).invoke()
            }
        }
        // The event is always handled with the Initial selfie step state.
        8 -> {
            (arg0 as ActionHandler).handle(
                arg1 as ActionEvent.EventPayload,
                ActionHandler.SelfieStepState.Initial,
            )
            Unit
        }
        9 -> e_2.a(arg0 as Context, arg1 as e_2)
        10 -> z1_2.a(arg0 as Context, arg1 as z1_2)
        11 -> a_2.a(arg0, arg1 as KProperty<*>)
        else -> {
            // The default branch reads the manager's context and settings and checks whether arg1
            // is enabled, then starts the selfie flow with all of them.
            arg0 as SelfieStepStateManager
            val ctx = arg0.context
            arg1 as u_2.b_2
            val enabled = arg0.isEnabledFor(arg1)
            SelfieFlowUtils.start(ctx, arg0.settings, arg1, enabled)
            Unit
        }
    }
}
