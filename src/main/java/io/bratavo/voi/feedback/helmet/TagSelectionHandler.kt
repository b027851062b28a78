/*
 * Records the chosen tag id in the collected feedback and advances the flow to the comment phase,
 * which swaps the form.
 */
package io.bratavo.voi.feedback.helmet

import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel.CollectionPhase
import livedata.update

class TagSelectionHandler(
    private val receiver: HelmetFeedbackViewModel
) : (Int) -> Unit {

    override fun invoke(tagId: Int) {
        // If collectedFeedback is null it stays null, but the phase still moves to Comment.
        receiver.stateHolder.update { state ->
            state.copy(
                collectedFeedback = state.collectedFeedback?.copy(tagId = tagId),
                collectionPhase = CollectionPhase.Comment
            )
        }
    }
}
