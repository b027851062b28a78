/*
 * NullaryDispatcher implements a no-argument function whose invoke picks one of eighteen branches
 * by arity: 0 to 16 explicitly, plus a fallback. Each branch casts the two values captured at
 * construction to the types it needs, so the whole effect is fixed when the instance is built.
 * Branches confirm a dialog, reset a card-entry state, hand captured items to callbacks and run a
 * database transaction followed by scheduling. Others dismiss a screen, style a text view, send
 * permission, selfie and step outputs, and start a submission. The fallback returns a localized
 * string chosen by the current status mode, while three other branches return their helpers'
 * results and the rest return Unit.
 */
package app.lambdas

import android.content.Context
import androidx.compose.runtime.MutableState
import backgroundwork.JobScheduling
import backgroundwork.WorkController
import com.stripe.android.model.LinkBrand
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Text
import dialogs.DialogResult
import events.EventSink
import filters.FilterOption
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import items.ListItem
import java.util.UUID
import options.OptionItem
import permissions.PermissionEvent
import permissions.PermissionRequest
import permissions.PermissionResult
import render.RenderHost
import screens.ScreenController
import selfie.SelfieActions
import selfie.SelfieController
import status.StatusState
import steps.StepRenderer
import app.inquiry.style.TextStyler
import submission.SubmissionActions
import submission.SubmitWorker
import textcomponents.TextComponentView
import theming.DefaultTheme
import worktasks.WorkByIdTask

/**
 * No-argument callback whose behaviour is chosen by [arity]; [fn] and [captured] hold the
 * values captured for the selected branch.
 */
class NullaryDispatcher(
    @JvmField val arity: Int,
    @JvmField val fn: Any?,
    @JvmField val captured: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when(arity) {
            0 -> {
                // The state is set to OK before the callback runs, so the callback sees the stored
                // result.
                val result = DialogResult.OK
                (captured as MutableState<DialogResult>).value=result
                (fn as Function1<DialogResult,Unit>)(result)
                Unit
            }
            // The state is reset before the captured callback runs.
            1 -> {
                (fn as AddStripeCardViewModel).state.value= AddStripeCardViewModel.State.Reset
                (captured as Function0<*>).invoke()
                Unit
            }
            2 -> {
                (fn as Function1<ListItem,Unit>)(captured as ListItem)
                Unit
            }
            3 -> {
                val controller = fn as WorkController
                val database = controller.database
                // The task runs inside a transaction on the controller's database. Scheduling
                // starts only after runInTransaction returns, using the same controller's
                // configuration, database and schedulers.
                database.runInTransaction(WorkByIdTask(0, controller, captured as UUID))
                JobScheduling.schedule(controller.configuration, controller.database, controller.schedulers)
                Unit
            }
            4 -> {
                (fn as ScreenController).dismiss()
                (captured as Function0<*>).invoke()
                Unit
            }
            5 -> {
                (fn as Text).styles?.run{TextStyler.applyStyles((captured as TextComponentView).textView,this,DefaultTheme)}
                Unit
            }
            6 -> {
                // Only the option's value string reaches the callback, not the option itself.
                val value = (captured as OptionItem).value
                (fn as Function1<String,Unit>).invoke(value)
                Unit
            }
            // The two captured strings go to j, and its result is returned.
            7 -> com.braze.models.outgoing.event.a_2.j(fn as String, captured as String)
            8 -> {
                (fn as Function1<FilterOption,Unit>).invoke(captured as FilterOption)
                Unit
            }
            9 -> {
                val brand = captured as LinkBrand
                // The brand and callback are passed to r, and r's result is the branch's result.
                SavedPaymentMethodTabLayoutUIKt.r(fn as Function1<Any?, Unit>, brand)
            }
            10 -> DefaultPaymentMethodVerticalLayoutInteractor.c(
                fn as DefaultPaymentMethodVerticalLayoutInteractor,
                captured as String,
            )
            11 -> PaymentMethodEmbeddedLayoutUIKt.c(fn as Function1<Any?, Unit>, captured as DisplayableSavedPaymentMethod)
            12 -> {
                // Each call sends a rejection for the captured item's permission, whatever the
                // permission is.
                val event = PermissionEvent(
                    (captured as PermissionRequest.Item).permission,
                    PermissionResult.PermissionRejected,
                )
                (fn as EventSink).send(event)
                Unit
            }
            13 -> {
                // The constant output and the captured sink are both passed to k on the captured
                // object.
                val output = com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a
                (fn as com.jalrador.sdk2.inquiry.selfie.u_2).k(captured as RenderHost.Sink, output)
                Unit
            }
            14 -> {
                (fn as StepRenderer).sendOutput(captured as RenderHost.Sink, StepRenderer.Output.Done)
                Unit
            }
            15 -> {
                val controller = fn as SelfieController
                val context = controller.context
                val request = captured as com.jalrador.sdk2.inquiry.selfie.u_2.b_2
                // isEnabled is evaluated for the request before perform runs, and its answer is
                // passed along with the context and output.
                val enabled = controller.isEnabled(request)
                SelfieActions.perform(context, controller.output, request, enabled)
                Unit
            }
            16 -> {
                // The config is read from the captured worker and used to start the submission on
                // the sink.
                val config = (captured as SubmitWorker).config
                SubmissionActions.start(fn as RenderHost.Sink, config)
                Unit
            }
            else -> {
                // The mode is read when the callback runs, not at construction. Idle and Active
                // each pick their own string resource, and any other mode throws
                // NoWhenBranchMatchedException.
                val mode = (captured as MutableState<StatusState>).value.mode
                val context = fn as Context
                when (mode) {
                    is StatusState.Mode.Idle -> context.getString(2132018510)
                    is StatusState.Mode.Active -> context.getString(2132018511)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
