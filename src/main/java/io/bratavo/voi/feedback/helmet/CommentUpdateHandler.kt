/*
 * Saves the typed comment into the collected feedback in the view model's state, but only during
 * the comment phase.
 */
package io.bratavo.voi.feedback.helmet

import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel.CollectionPhase
import livedata.update

class CommentUpdateHandler(
    private val receiver: HelmetFeedbackViewModel
) : (String) -> Unit {

    override fun invoke(s: String) {
        receiver.stateHolder.update {
            // In any other phase the state comes back unchanged, so text edits are ignored.
            if (it.collectionPhase is CollectionPhase.Comment) {
                it.copy(
                    collectedFeedback = it.collectedFeedback?.copy(comment = s)
                )
            } else {
                it
            }
        }
    }
}
