/*
 * Emits navigation to a content card's action; cards with no action are ignored.
 */
package app.profile

import kotlinx.coroutines.launch

internal fun ProfileViewModel.onCardClicked(
    card: ProfileState.ProfileCard
) {
    val action = card.action ?: return
    launch { events.emit(Destination.NavigateToCardDestination(action)) }
}
