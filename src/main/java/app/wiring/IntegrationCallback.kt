/*
 * Reacts to a browser workflow's output for one step. On Finished, it logs a completed integration
 * event and then returns a workflow action that updates state through a StateUpdater built from
 * the captured starting state.
 */
package app.wiring

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.jalrador.sdk2.inquiry.tracking.model.IntegrationEventData
import com.jalrador.sdk2.inquiry.tracking.model.IntegrationState
import lambdas.StateUpdater

class IntegrationCallback(
    val owner: Step,
    val step: Step.StepKey,
    val result: BrowserResult,
    val callback: Step.State.StartingState
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (p1 as BrowserWorkflow.Output) {
            is BrowserWorkflow.Output.Finished -> {
                // Logging happens before the action is built; the event carries the step's
                // integration name and the browser's Custom Tabs support.
                owner.trackingEventsLogger.logIntegrationEvent(
                    IntegrationEventData(
                        IntegrationState.Complete,
                        step.integrationName,
                        result.supportsCustomTabs
                    )
                )
                // The action has an empty name, and its update is a StateUpdater wrapping the
                // starting state with kind 3.
                owner.action("", StateUpdater(callback, 3))
            }
        }
    }
}
