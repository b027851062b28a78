/*
 * Counts an auto-submit countdown down by one second and writes the new count and refreshed text
 * into the form state.
 */
package app.uistate

import inquiry.steps.actions.ActionPayload
import kotlinx.coroutines.delay

/**
 * Waits one second and counts the countdown down by one.
 */
class CountdownTickCoroutine(
    @JvmField val countdown: ActionPayload.ActionPayloadItem.CountdownState,
    @JvmField val manager: AccountFormState,
    @JvmField val state: ActionPayload
) {

    suspend fun invoke() {
        // If the coroutine is cancelled during this delay, no update is made.
        delay(1000L)
        // For example, 5 remaining gives 4, and "{time}s" becomes "4s".
        val remaining = countdown.remainingSeconds - 1
        val component = countdown.component
        val new = ActionPayload.ActionPayloadItem.copyWith(
            state as ActionPayload.ActionPayloadItem, null, null, null, null, null,
            ActionPayload.ActionPayloadItem.CountdownState(
                component,
                remaining,
                component.autoSubmitCountdownText?.replace("{time}", "$remaining")
            ),
            null, false, null, null, null, false, 0, null, 0, 262015
        )
        manager.updateState(new)
    }
}
