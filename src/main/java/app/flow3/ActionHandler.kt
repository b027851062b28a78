/*
 * Runs one of several unrelated one-argument bodies, chosen by kind, each casting the input and
 * the three captured values to the types that body expects. Kinds 0 through 5 cause side effects
 * on live data, listeners, inquiry or step state, or text input, and return Unit. Any other kind
 * returns the result of a repository call. If the captured values do not match the body for the
 * chosen kind, invoke fails with a ClassCastException, so callers must build each instance with
 * values of the right types for its kind.
 */
package app.flow3

import androidx.compose.ui.text.input.TextFieldValue
import api.RequestOptions
import app.image.result.findFirstComponentOrNull
import callbacks.CallbackHost
import channels.EventChannel
import com.stripe.android.networking.StripeApiRepository
import com.jalrador.sdk2.inquiry.internal.network.k
import com.jalrador.sdk2.inquiry.jpmynumber.a_2
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import events.ScreenEvent
import inquiry.InquiryUpdater
import listeners.ListenerRegistry
import machine.StateMachine
import nfc.NfcStepMachine
import steps.StepTransition
import inquiry.steps.actions.ActionPayload
import stepstate.FlowState
import textinput.EditBuffer
import textinput.InputSession
import workflow.ActionBuilder
import kotlin.jvm.internal.Ref

/**
 * One-argument action; [kind] selects which of the unrelated bodies runs
 * with the captured [first], [second] and [third] values.
 */
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // The updating flag is true only while the new value is computed and stored. The merge
            // function in third runs only when a current value exists. If there is no current
            // value, or the merge returns null, the optional initializer in second builds the
            // value from the input. For example, a null current value with a null initializer
            // stores null.
            0 -> {
                val liveData = first as GuardedLiveData<Any?>
                liveData.updating = true
                val current = liveData.value
                var next: Any? = if (current != null) (third as (Any?, Any?) -> Any?)(current, input) else null
                if (next == null) {
                    val initializer = second as ((Any?) -> Any?)?
                    next = initializer?.invoke(input)
                }
                // Assigning only on change avoids re-emitting an equal value to observers.
                if (liveData.value != next) {
                    liveData.value = next
                }
                liveData.updating = false
                return Unit
            }
            1 -> {
                // The listener is unregistered before the toggle event is posted.
                val enabled = input as Boolean
                (first as ListenerRegistry).remove(second as CallbackHost.Listener)
                (third as EventChannel).post(ScreenEvent.ToggleChanged(enabled))
                return Unit
            }
            2 -> {
                val response = input as k
                val updater = first as InquiryUpdater
                // The a_2 variant reports an error using the captured string and the response's a
                // field. The only other accepted response is the b_2.a object, and anything else
                // throws.
                if (response is k.a_2) {
                    updater.reportError(second as String, response.a, null)
                } else {
                    if (response != k.b_2.a) {
                        throw NoWhenBranchMatchedException()
                    }
                    // With no current state, nothing is updated.
                    val current = updater.state.current() ?: return Unit
                    val resume = third as StepTransition.Resume
                    val saved = resume.state
                    // Saved state in the resume transition is restored as it is. Without it, the
                    // current state advances to the resume step with an argument of 1.
                    if (saved != null) {
                        updater.update(saved)
                    } else {
                        updater.update(current.transition(StepTransition.Advance(resume.step, 1)))
                    }
                }
                return Unit
            }
            3 -> {
                val scope = input as ActionBuilder.Scope
                val state = first as ActionPayload.ActionPayloadItem
                val value = third as String
                val component = second as InputAddressComponent
                // The scope's state becomes a copy whose components list is rebuilt by h_2.h from
                // the old list, the captured component and its updated copy. Other fields of the
                // payload item are kept.
                scope.state = state.copy(
                    components = h_2.h(state.components, component, component.s(value).q(true)),
                )
                return Unit
            }
            4 -> {
                val list = input as List<*>
                // Session is read from the captured reference before the edit is applied.
                val managerState = (third as Ref.ObjectRef<InputSession?>).element
                // The edit result goes first to the session, when one exists, and then to the
                // callback.
                val v = (first as EditBuffer).applyCommands(list)
                managerState?.updateState(null, v)
                val callback = second as (TextFieldValue) -> Unit
                callback(v)
                return Unit
            }
            5 -> {
                val a2 = input as a_2
                val a1: StateMachine = first as NfcStepMachine
                val a4 = second as ActionPayload.ActionPayloadItem
                val component = third as JpMyNumberNfcScanComponent
                // Variants c_2 and b_2 both find the captured scan component in the machine's
                // current state and push a2.a into its controller's flow, if it has one. The error
                // is then written onto the captured payload item a4, not onto the state that was
                // just read.
                if (a2 is a_2.c_2) {
                    // If the current state is not a payload item, the body returns before any
                    // error is recorded.
                    val stateLocal = a1.state.current() as? ActionPayload.ActionPayloadItem ?: return Unit
                    val tapResult = findFirstComponentOrNull(
                        stateLocal.components,
                        JpMyNumberNfcScanComponent::class,
                    ) { it == component } as JpMyNumberNfcScanComponent?
                    if (tapResult != null) {
                        val controller = tapResult.j
                        if (controller != null) {
                            controller.stateFlow.value = a2.a
                        }
                    }
                    // The c_2 variant always records a2.b as the error.
                    a1.update(FlowState.withError(a4, a2.b))
                } else if (a2 is a_2.b_2) {
                    val stateLocal = a1.state.current() as? ActionPayload.ActionPayloadItem ?: return Unit
                    val tapResult = findFirstComponentOrNull(
                        stateLocal.components,
                        JpMyNumberNfcScanComponent::class,
                    ) { it == component } as JpMyNumberNfcScanComponent?
                    if (tapResult != null) {
                        val controller = tapResult.j
                        if (controller != null) {
                            controller.stateFlow.value = a2.a
                        }
                    }
                    val message = a2.b
                    // A null or empty message clears the error instead of recording it.
                    if (message != null && message.isNotEmpty()) {
                        a1.update(FlowState.withError(a4, message))
                    } else {
                        a1.update(a4.copy(error = null))
                    }
                } else {
                    // The a_3.a object only clears the error and leaves the controller alone. Any
                    // other value throws.
                    if (a2 != a_2.a_3.a) {
                        throw NoWhenBranchMatchedException()
                    }
                    a1.update(a4.copy(error = null))
                }
                return Unit
            }
            else -> {
                // This is the only branch that returns something other than Unit.
                val options = input as RequestOptions
                return StripeApiRepository.n(
                    first as StripeApiRepository,
                    second as Set<String>,
                    third as String,
                    options,
                )
            }
        }
    }
}
