/*
 * Workflow update that writes a new copy of the captured state, whatever p1.state currently holds.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.inquiry.components.BooleanValueComponent
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2

/**
 * Replaces [item] in the payload's components with a copy carrying [flag].
 */
internal class SetItemStateAction(
    private val item: Component,
    private val state: ActionPayload.ActionPayloadItem,
    private val flag: Boolean
) : Function1<WorkflowAction<*, Any?, *>.Updater, Unit> {
    override fun invoke(p1: WorkflowAction<*, Any?, *>.Updater) {
        // item must be a BooleanValueComponent or the cast throws; h_2.h receives the old
        // components, item, and item's withValue(flag) copy.
        p1.state = state.copy(
            components = h_2.h(state.components, item,
                (item as BooleanValueComponent).withValue(flag)))
    }
}
