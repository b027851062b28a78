/*
 * Packs three callbacks into one function object. kind picks the branch of invoke and sets how the
 * three captured values are cast. A value of the wrong type throws ClassCastException. Kind 0
 * marks an address step state as pending inside a workflow action. Kind 1 rebuilds the state from
 * scanned card data and pushes it through a context adapter. Any other kind attaches a screen
 * lifecycle when a screen event arrives.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.lifecycle.J_2
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import app.inquiry.components.Component
import mynumber.MyNumberCardData
import observers.ScreenLifecycle
import screen.ScreenController
import screen.ScreenEvent
import workflow2.WorkflowContextAdapter

// One class for three actions; kind picks the action and how the captured values are read.
class ModifyStateAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as WorkflowAction<*, StepState, *>.Updater
                // Only the three pending fields change; every other field comes from the captured
                // state in first, not from the updater's current state.
                scope.state = (first as StepState.AddressStepState).copy(
                    isPending = true,
                    pendingValues = second as Map<*, *>,
                    pendingComponent = third as Component
                )
            }
            1 -> {
                val cardData = value as MyNumberCardData
                val state = second as StepState.AddressStepState
                val component = third as Component
                // This branch gets card data, not an Updater, so the rebuilt state is pushed
                // through the adapter held in first.
                val updatedState = state.copy(
                    components = h_2.h(
                        state.components,
                        component,
                        (component as JpMyNumberNfcScanComponent).b(cardData)
                    )
                )
                (first as WorkflowContextAdapter).updateState(updatedState)
            }
            else -> {
                // The cast only checks the event type; the event's contents are not read.
                value as ScreenEvent
                val lifecycle = first as ScreenLifecycle
                ScreenLifecycle.attach(second as J_2, lifecycle, third as ScreenController)
            }
        }
        return Unit
    }
}
