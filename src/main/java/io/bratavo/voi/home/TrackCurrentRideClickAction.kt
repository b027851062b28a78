/*
 * Sends a content card CLICK event carrying the current screen state's card extras, or null when
 * the state or card is missing.
 */
package io.bratavo.voi.home

import app.contentcard.ContentCardEvent

class TrackCurrentRideClickAction(private val receiver: HomeViewModel) : () -> Unit {
    public override fun invoke() {
        val extras = receiver.screenState.value?.contentCard?.extras
        receiver.contentCardTracker.trackEvent(ContentCardEvent.CLICK, extras)
    }
}
