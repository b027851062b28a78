/*
 * Records a click on a content card by passing the card's extras to the view model's content card
 * tracker.
 */
package app.ui.lambdas2

import app.contentcard.ContentCard
import app.contentcard.ContentCardEvent
import io.bratavo.voi.ride.rides2.RidesViewModel

class RideClickLambda(private val receiver: RidesViewModel) : (ContentCard) -> Unit {
    override fun invoke(card: ContentCard) {
        receiver.contentCardTracker.track(ContentCardEvent.CLICK, card.extras)
    }
}
