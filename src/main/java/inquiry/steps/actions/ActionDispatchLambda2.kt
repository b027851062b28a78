/*
 * Routes one callback value to one of five behaviours picked by kind. Each branch casts the
 * untyped owner, dependency and context fields to the types it needs. Branches 0 and 4 return
 * workflow actions for the caller to send. Branch 1 edits the state of a workflow context
 * directly, branch 2 forwards a result to the repository, and branch 3 writes a new state object
 * into a workflow updater. Every cast is unchecked, so the kind given at construction must match
 * the objects passed in, or a ClassCastException is raised.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.action.ActionHandler
import app.action.AttachmentScreen
import app.backend.apicall.ResultHandlerLambda
import app.camera2.CameraProperties
import app.obvador.compose.MultiActionLambda
import app.dispatch.ActionBuilder
import app.dispatch.ActionEffect
import app.inquiry.components.AddressComponentFactory
import app.inquiry.components.Component
import app.result.Result2
import app.ui.callbacks2.LambdaDispatcher
import app.uistate.CityFieldFactory
import com.stripe.android.networking.StripeApiRepository
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import workflow2.WorkflowContextAdapter

class ActionDispatchLambda2(
    val owner: Any,
    val dependency: Any,
    val context: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns a WorkflowAction for kinds 0 and 4, Unit for kinds 1 and 3, and whatever the
     * repository call returns for kind 2.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = value as List<*>
                val component = dependency as Component
                val factory = context as FormComponentFactory
                val item = owner as ActionPayload.ActionPayloadItem
                // The list, component and factory are captured now, but the handler runs only when
                // the workflow runtime applies the returned action.
                action("", TextChangeHandler(item, component, list, factory))
            }
            1 -> {
                val s = value as String
                val workflowContext = owner as WorkflowContextAdapter
                val state = workflowContext.getState()
                val item = state as? ActionPayload.ActionPayloadItem
                // If the current state is not an ActionPayloadItem, the typed text is dropped and
                // nothing is updated.
                if (item == null) {
                    Unit
                } else {
                    val component = dependency as Component
                    val addressComponent: InputAddressComponent = (component as AddressComponentFactory).createLine2Field(s)
                    val list = h_2.h(item.components, component, addressComponent)
                    // An empty string gives true for the city field builder, while "12" (length 2)
                    // gives false.
                    val isEmpty = s.length == 0
                    context as CityFieldFactory
                    // The new state keeps the item but swaps in the component list that holds the
                    // rebuilt line-2 field, together with the city field built above. Every other
                    // argument is a fixed value.
                    workflowContext.updateState(ActionPayload.ActionPayloadItem.copyWithDefaults(item, list, CityFieldFactory.build(isEmpty, item.info, component, "city"), null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262138))
                    Unit
                }
            }
            2 -> {
                val result = value as Result2
                StripeApiRepository.N(owner as StripeApiRepository, dependency as Set<*>, context as String, result)
            }
            3 -> {
                val scope = value as WorkflowAction<*, *, *>.Updater
                val current = owner as q_2.l_2
                val poses = current.b
                val currentTimeMillis = System.currentTimeMillis()
                val selfieState = E_2.a(scope, false)
                val mode = dependency as u_2.b_2
                val cameraConfig = mode.A
                val usePoses = mode.E
                var poseDeadline: Long? = null
                // The deadline is set only when the mode's E flag is on. With a clock of 1,000,000
                // and a timeoutMillis of 5,000 it becomes 1,005,000; otherwise it stays null.
                if (usePoses) {
                    val now = System.currentTimeMillis()
                    val poseManager = (context as u_2).q
                    poseDeadline = now + poseManager.timeoutMillis
                }
                val isFinished = current.i
                val captures = current.a
                val showGuide = current.c
                val startTime = current.e
                val cameraProperties: CameraProperties = current.d
                val formState = current.h
                // Most fields are copied unchanged from the current state, and the leading ones
                // are reset to null and 0. The timestamp stored here was read before the separate
                // clock read used for the deadline.
                scope.state = q_2.b_2(null, 0.0f, null, captures, poses, currentTimeMillis, showGuide, startTime, cameraProperties, selfieState, cameraConfig, formState, isFinished, poseDeadline, false)
                Unit
            }
            else -> {
                val event = value as AttachmentScreen.CameraEvent
                val isRunning = event is AttachmentScreen.CameraEvent.CameraRunningEvent
                val handler = owner as ActionHandler
                val binding = dependency as ActionHandler.CameraScreenBinding
                val effect: ActionEffect
                if (isRunning) {
                    effect = handler.action("", MultiActionLambda(8, event, binding))
                } else if (event is AttachmentScreen.CameraEvent.CameraErrorEvent) {
                    effect = handler.action("", ResultHandlerLambda(event, binding, handler, 6))
                } else {
                    // CameraNoneEvent is matched with != rather than is. Any other CameraEvent
                    // subtype throws NoWhenBranchMatchedException instead of falling through.
                    if (event != AttachmentScreen.CameraEvent.CameraNoneEvent) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Only the none case uses context, which is cast here to the status provider.
                    val statusProvider = context as ActionHandler.CameraStatusProvider
                    effect = handler.action("", LambdaDispatcher(statusProvider, 21))
                }
                effect
            }
        }
    }
}
