/*
 * Ends the feedback flow by sending the collected feedback, showing a completion toast, and then
 * dismissing the screen.
 */
package io.bratavo.voi.feedback.helmet

import io.bratavo.voi.R
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel.Effect

class SubmitHandler(private val receiver: HelmetFeedbackViewModel) : () -> Unit {
    override fun invoke() {
        // Throws if the state or collectedFeedback is null, so it must run only after collection
        // has started.
        val state = receiver.stateHolder.value ?: error("state value cannot be null")
        val collectedFeedback = requireNotNull(state.collectedFeedback)
        receiver.feedbackManager.submitFeedback(collectedFeedback)
        val title = receiver.resourceProvider.getFormattedString(R.string.text_rideFeedback_completed_title)
        val msg = receiver.resourceProvider.getString(R.string.text_rideFeedback_completed_message)
        // The toast effect is published before the dismissal effect on the same channel.
        receiver.effectChannel.value = Effect.ShowToast(
            title,
            msg
        )
        receiver.effectChannel.value = Effect.Dismissed
    }
}
