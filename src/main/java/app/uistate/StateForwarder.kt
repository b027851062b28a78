package app.uistate

import inquiry.steps.actions.ActionHandler
import kotlin.Unit

/**
 * Forwards each input step output to the state manager.
 */
class StateForwarder(
    private val receiver: AccountFormState
) : (ActionHandler.InputStepOutput) -> Unit {
    /**
     * Each output goes to handleOutput unchanged and in arrival order.
     */
    override fun invoke(p1: ActionHandler.InputStepOutput) {
        receiver.handleOutput(p1)
    }
}
