/*
 * Used as a function of a card, each call records a SHOWN event for that card's id through the
 * view model's provider.
 */
package app.profile

import app.contentcard.ContentCardEvent

/**
 * ContentCard shown callback adapter
 */
class ShownStateAdapter(private val viewModel: ProfileViewModel) : Function1<ProfileState.ProfileCard, Unit> {
    override fun invoke(card: ProfileState.ProfileCard) {
        viewModel.contentCardProvider.addRideItem(card.id, ContentCardEvent.SHOWN)
    }
}
