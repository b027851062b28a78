/*
 * Forwards a profile card tap to the view model: only cards that have an action are tracked as a
 * click, then their action is handled in a coroutine.
 */
package app.profile

import app.contentcard.ContentCardEvent
import kotlinx.coroutines.launch

private class ProfileClickReference(private val receiver: ProfileViewModel) : (ProfileUiState.ProfileCard) -> Unit {
    override fun invoke(card: ProfileUiState.ProfileCard) {
        val action = card.action
        if (action != null) {
            receiver.contentCardProvider.track(card.id, ContentCardEvent.CLICK)
            receiver.launch { receiver.handleCardAction(card) }
        }
    }
}
