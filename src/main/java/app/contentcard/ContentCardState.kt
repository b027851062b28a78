package app.contentcard

/**
 * A simplified version of [ContentCard],
 * where only [cardId] and [cardType] are known.
 */
sealed class ContentCardState {

    /**
     * No card to show; also the starting value of the prioritized keeper.
     */
    object Empty : ContentCardState()

    data class PrioritizedContentCard(
        val cardId: String,
        val cardType: ContentCardKeeper.ContentCardType,
    ) : ContentCardState()
}
