/*
 * Bundles many unrelated no-argument callbacks into one Function0 class, with the integer kind
 * picking the body. Each body casts the two captured values to the types it needs, then either
 * forwards them to another call or updates state. Branches written as a single call return that
 * call's result, while block branches return Unit. No branch checks types first, so a kind paired
 * with mismatched captured values throws ClassCastException.
 */
package app.lambdas

import analytics.BrazeEventP3
import androidx.compose.runtime.MutableState
import async.CoroutineBuilders
import binder.ComponentBinder
import callbacks.ComponentLambda
import app.factory3.CameraScreenRunner
import capture.CaptureRenderer
import app.connection.CaptureUi
import com.braze.configuration.CachedConfigurationProvider
import com.braze.enums.DataStoreKey
import com.braze.push.BrazePushReceiver
import com.braze.storage.DataStoreProvider
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.common.taptoadd.ui.c
import com.stripe.android.link.ui.signup.b
import com.stripe.android.paymentsheet.PaymentOptionsItem
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.ui.t
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonEventData
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureButtonType
import components.ComponentHandle
import content.ContentHost
import docs.DocumentFlow
import flow.StepMachine
import handlers.EventLambda
import io.bratavo.oyster.Gen
import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlinx.coroutines.CoroutineScope
import launcher.ActionLauncher
import lists.ListReceiver
import app.profile.ProfileState
import selfiestate.SelfieStateOwner
import selfiestate.SelfieStates
import steps.StepEvent
import target.ActionTarget
import ui.ActionRunner

/**
 * Groups several zero-argument callbacks; [kind] selects the one to run on its two captured values.
 */
@Suppress("UNCHECKED_CAST")
class ZeroArgLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Any?> {

    /**
     * Accepts a one-argument function as the second value and only widens it to Any?, so behaviour
     * matches the primary constructor.
     */
    constructor(kind: Int, first: Any?, function: Function1<*, *>) : this(kind, first, function as Any?)

    override fun invoke(): Any? {
        return when (kind) {
            // The state is set to false before the callback receives true, so observers see that
            // order.
            0 -> {
                (first as MutableState<Boolean>).value = false
                (second as Function1<Any?, Any?>).invoke(true)
                Unit
            }
            // A fresh event is built on every call and handed to the second callback before the
            // first callback runs.
            1 -> {
                val event = BrazeEventP3()
                (second as Function1<Any?, Any?>).invoke(event)
                (first as Function0<Any?>).invoke()
                Unit
            }
            2 -> CachedConfigurationProvider.d(second, first as String)
            3 -> {
                ActionRunner.run(first as ActionTarget, second as Function0<Unit>)
                Unit
            }
            // The items' values are passed on as a list, and the cast to List<Any?> is unchecked,
            // so element types are not verified here.
            4 -> {
                val values = (second as Gen.Items).values
                (first as ListReceiver).accept(values as List<Any?>)
                Unit
            }
            // The handle must also be a b_2 for its s field to be read. The binder is called with
            // that config and a ComponentLambda built with the fixed argument 10.
            5 -> {
                val component = first as ComponentHandle
                val config = (component as com.jalrador.sdk2.inquiry.steps.ui.components.b_2).s
                val lambda = ComponentLambda(component, 10)
                ComponentBinder.bind(second as ComponentBinder, config, lambda)
                Unit
            }
            6 -> (first as Regex).b(second as CharSequence)
            // Sends into the scope's action sink whatever c0_2.d builds from the captured step
            // event and a new EventLambda.
            7 -> {
                val eventSink = (first as StepMachine.Scope).base.actionSink()
                val handler = EventLambda(13)
                eventSink.send(c0_2.d(second as StepEvent, handler))
                Unit
            }
            8 -> c(second as Function1<Any?, Unit>, first as TapToAddNavigator.CancelButton.Available)
            9 -> {
                val function = second as Function1<Any?, Unit>
                b(first as String, function)
            }
            10 -> {
                val method = first as PaymentOptionsItem.SavedPaymentMethod
                t(second as Function1<Any?, Unit>, method)
            }
            11 -> DefaultPaymentMethodVerticalLayoutInteractor.i(
                first as DefaultPaymentMethodVerticalLayoutInteractor,
                second as WalletsState.Link
            )
            12 -> BrazePushReceiver.Companion.e(first as String, second as String)
            // Replaces the host's content with the captured two-argument function.
            13 -> {
                (first as ContentHost).content = second as Function2<Any?, Any?, Unit>
                Unit
            }
            14 -> {
                val p = (second as u_2).p
                E_2.d(first as StepMachine.Scope, p)
                Unit
            }
            // Logs a FLASH capture button click before invoking state.D with the negation of
            // state.z, so the log entry always comes before the change.
            15 -> {
                val state = first as u_2.d_2.a_2
                val flashEnabled = !state.z
                val logger = (second as CameraScreenRunner).trackingEventsLogger
                val type = SelfieCaptureButtonType.FLASH
                logger.logSelfieCaptureButtonClickedEvent(SelfieCaptureButtonEventData(type))
                state.D.invoke(flashEnabled)
                Unit
            }
            16 -> DataStoreProvider.e(first as DataStoreKey, second as Int?)
            17 -> {
                val controller = first as com.jalrador.sdk2.inquiry.document.step.a_2
                val holder = controller.b
                val value = (second as DocumentFlow.Output.Finished).value
                controller.e(holder, DocumentFlow.Action.Complete(value))
                Unit
            }
            // Does nothing unless the holder's current value is a q_2.j_2. Otherwise it replaces
            // that value with a q_2.o_2 that keeps current's a, c, d and e, takes a fresh initial
            // selfie state, and takes g from the captured second value rather than from current.
            18 -> {
                val owner = first as SelfieStateOwner
                val current = owner.holder.current() as? q_2.j_2
                if (current == null) {
                    Unit
                } else {
                    val holder = owner.holder
                    val state = SelfieStates.initialState(holder, true)
                    val g = (second as q_2.j_2).g
                    holder.update(q_2.o_2(current.a, current.c, current.d, current.e, state, g))
                    Unit
                }
            }
            19 -> {
                val editProfile = (first as ProfileState).editProfile
                (second as Function1<Any?, Any?>).invoke(editProfile)
                Unit
            }
            20 -> {
                val camera = (second as CaptureUi).camera
                CaptureRenderer.render(first as StepMachine.Scope, camera)
                Unit
            }
            // Wraps the callback in an ActionLauncher.Block and launches it in the captured scope,
            // passing the null arguments and the 3 as they stand.
            21 -> {
                val function = second as Function1<Any?, Unit>
                val block = ActionLauncher.Block(function, null)
                CoroutineBuilders.launch(first as CoroutineScope, null, null, block, 3)
                Unit
            }
            else -> {
                // Every kind outside 0 through 21, negative ones included, ends here and passes
                // the item's id to the callback.
                val id = (first as GroupRidesViewModel.State.Item).id
                (second as Function1<Any?, Any?>).invoke(id)
                Unit
            }
        }
    }
}
