package navigation.compose

import androidx.compose.runtime.DisposableEffectScope
import androidx.navigationevent.NavigationEventDispatcher
import inquiry.steps.actions.ActionPayload
import app.actions.FlowState
import app.controller.SelfieStepStateManager
import app.inquiry.components.Component
import workflow2.WorkflowContextAdapter
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import permissions.ActionType

/**
 * A single function whose behaviour is chosen by kind, with the three captured values meaning
 * different things for each kind. Kind 0 registers a handler for a NavigationState inside a
 * disposable effect. Kind 1 builds a new component list from the incoming string and pushes a new
 * flow state. Any other kind turns a permission result into selfie-step events or outputs.
 * Captures are cast where they are used, so a wrong pairing of kind and values throws
 * ClassCastException.
 */
class NavigationLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (this.kind) {

            0 -> {

                p1 as DisposableEffectScope

                first as NavigationState<*>

                val existingHandler = first.activeHandler

                second as NavigationHandler2<*>

                if (
                    existingHandler != null
                ) {

                    // require(false) always throws IllegalArgumentException, so a state can hold
                    // only one handler at a time until its disposable clears it.
                    require(
                        value = false
                    ) {

                        "NavigationEventState '$first' is already registered with a " +

                            "NavigationEventHandler '$second'."

                    }

                }

                // The handler is recorded on the state before it is added to the dispatcher, and
                // the returned disposable undoes the record.
                first.activeHandler = second

                NavigationEventDispatcher.a(
                    third as NavigationEventDispatcher,
                    second
                )

                return NavigationHandlerDisposable(
                    handler = second,
                    state = first
                )

            }

            1 -> {

                p1 as String

                second as ActionPayload.ActionPayloadItem

                val components = second.components

                third as Component

                third as g_2

                val newComponent = third.c(
                    p1
                )

                val newComponents = h_2.h(
                    components,
                    third,
                    newComponent
                )

                // copy keeps every other field of the payload, so only the component list changes.
                val newStepPayload = second.copy(
                    components = newComponents
                )

                val flowStep = third.i

                val newState = FlowState.wrap(
                    actionPayload = newStepPayload,
                    flowStep = flowStep
                )

                first as WorkflowContextAdapter

                // The new state goes to first as the WorkflowContextAdapter, and invoke returns
                // Unit.
                first.updateState(
                    newState = newState
                )

                return Unit

            }

            else -> {

                p1 as d_2.b_2

                val actionType = p1.a.b

                val manager = first as SelfieStepStateManager

                second as q_2.p_2

                // The checks run in a fixed order: a granted permission, then third.i, then
                // third.e, then SettingsLaunched, then the error output. For example,
                // SettingsLaunched with third.i true and third.e false emits second.copy(true),
                // the same event as a grant.
                if (
                    actionType == ActionType.PermissionGranted
                ) {

                    manager.events.emit(

                        value = second.copy(
                            true
                        )

                    )

                    return Unit

                }

                third as u_2.b_2

                if (
                    !third.i
                ) {

                    // Reached only when the permission was not granted and third.i is false.
                    manager.events.emit(

                        value = q_2.k(null, 6)

                    )

                    return Unit

                }

                if (
                    third.e
                ) {

                    manager.emitOutput(

                        output = u_2.c_2.a_2.a

                    )

                    return Unit

                }

                // The SettingsLaunched branch returns from invoke, so only the else value reaches
                // emitOutput.
                val errorInfo = if (
                    actionType == ActionType.SettingsLaunched
                ) {

                    manager.events.emit(
                        value = second.copy(
                            true
                        )
                    )

                    return Unit

                } else {

                    InternalErrorInfo.PermissionErrorInfo(
                        "User rejected camera permissions for the selfie flow."
                    )

                }

                // The error output carries a PermissionErrorInfo for the rejected camera
                // permission.
                manager.emitOutput(
                    output = u_2.c_2.c_3(
                        errorInfo
                    )
                )

                return Unit

            }

        }

    }

}
