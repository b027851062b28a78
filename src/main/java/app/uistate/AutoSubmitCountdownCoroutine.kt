/*
 * Writes the first countdown state of an auto-submit component into the form state, with {time} in
 * the countdown text replaced by the full interval, so the screen has a starting value before any
 * tick.
 */
package app.uistate

import app.inquiry.components.AutoSubmitComponent
import inquiry.steps.actions.ActionPayload

/**
 * Adds the initial countdown state to the
 * payload so we know what to show the user.
 */
class AutoSubmitCountdownCoroutine(
    @JvmField val manager: AccountFormState,
    @JvmField val state: ActionPayload,
    @JvmField val stepData: AutoSubmitComponent
) {
    suspend fun invoke() {
        // Both reads of the interval assert non-null, so a component without an interval throws
        // here.
        val initialSeconds = stepData.autoSubmitIntervalSeconds!!
        val message = stepData.autoSubmitCountdownText?.replace("{time}", stepData.autoSubmitIntervalSeconds!!.toString())
        val inputStepPayload = ActionPayload.ActionPayloadItem.copyWith(
            state as ActionPayload.ActionPayloadItem, null, null, null, null, null,
            ActionPayload.ActionPayloadItem.CountdownState(stepData, initialSeconds, message),
            null, false, null, null, null, false, 0, null, 0, 262015
        )
        manager.updateState(inputStepPayload)
        return
    }
}
