package app.profile

import kotlinx.coroutines.launch

internal fun ProfileViewModel.onCardClicked(
    card: ProfileState.ProfileCard
) {
    // Passes the card's url as the target; lost if nothing collects eventsFlow.
    launch { events.emit(Destination.NavigateToCardDestination(card.action)) }
}
