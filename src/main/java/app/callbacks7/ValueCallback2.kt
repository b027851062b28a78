/*
 * Runs one of twelve actions picked by kind, casting first and second as each action requires, and
 * returns Unit or the forwarded call's result. The secondary constructor fixes kind 8, so a String
 * and an ObjectRef can be captured without naming the number. Kinds 6 and 9 change state before
 * calling out. The last branch needs a connection that is already in ReadyState.
 */
package app.callbacks7

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions3.ActionSpec
import app.connection.ConnectionState
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.factory5.DependencyFactory
import app.inquiry.binding.EditTextBinding
import app.inquiry.style.InputStyler
import app.parking.flow.ParkingFlowViewModel
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.braze.storage.p2_2
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.ui.core.elements.AfterpayClearpayElementUIKt
import com.stripe.android.ui.core.elements.AfterpayClearpayHeaderElement
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import screens.ScreenWorkflow
import workflow.RenderHost

class ValueCallback2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    constructor(first: String, second: Ref.ObjectRef<*>) : this(8, first, second)

    override fun invoke(): Any? {
        when (kind) {
            // The arguments go out in reverse order: the reference first, then the string.
            8 -> return com.braze.triggers.managers.a_2.a(
                second as Ref.ObjectRef<*>,
                first as String
            )
            5 -> return p2_2.a(
                first as String?,
                second as Set<*>?
            )
            1 -> {
                val styleGroup = (first as InputNumber).styles
                // Styles are applied to the binding's input layout only when the number component
                // has any; otherwise the binding is never read.
                styleGroup?.let {
                    val outer = (second as EditTextBinding).inputLayout
                    InputStyler.apply(outer, styleGroup)
                }
                return kotlin.Unit
            }
            6 -> {
                val flag = first as MutableState<Boolean>
                // The flag is flipped first and the callback gets the new value, so a false flag
                // becomes true and true is passed on.
                flag.value = !flag.value
                (second as Function1<Any?, Any?>).invoke(flag.value)
                return kotlin.Unit
            }
            3 -> {
                val pending = (first as RenderHost.EventPayload).resultSource.pendingResult()
                val sourceRef = ActionSpec(7)
                val handler = second as ScreenWorkflow
                val deferred = c0_2.d(handler, sourceRef)
                pending.deliver(deferred)
                return kotlin.Unit
            }
            7 -> {
                val manager = first as SelfieStepStateManager
                val context = manager.context
                val mode = second as u_2.b_2
                val progress = manager.isActive(mode)
                SelfieFlowUtils.update(context, manager.flow, mode, progress)
                return kotlin.Unit
            }
            4 -> {
                return AfterpayClearpayElementUIKt.a(
                    first as AfterpayClearpayHeaderElement,
                    second as Context
                )
            }
            9 -> {
                (first as ParkingFlowViewModel).pendingAttempts++
                (second as DependencyFactory).invoke()
                return kotlin.Unit
            }
            10 -> {
                return UserJavascriptInterfaceBase.q(
                    first as String?,
                    second as String
                )
            }
            2 -> return com.braze.models.h_2.a(first, second as JSONArray?)
            0 -> return Braze.a(
                first as String,
                second as BrazeProperties
            )
            else -> {
                // Only ReadyState is accepted; any other ConnectionState throws ClassCastException
                // here.
                val connectionState = (second as ConnectionState) as ConnectionState.ReadyState
                // The logger receives the copy made through copyDefault, not the original state
                // object.
                val logged = ConnectionState.ReadyState.copyDefault(connectionState, null, false, 3583)
                val logger = first as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
                logger.b(logged)
                return kotlin.Unit
            }
        }
    }
}
