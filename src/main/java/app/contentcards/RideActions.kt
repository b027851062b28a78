package app.contentcards

import app.contentcard.ContentCardEvent
import flows.SharedFlow2

/**
 * The add and remove methods take one ride key each, while updateRideItems takes a whole map of
 * rides for a single event.
 */
interface RideActions {
    fun observeRide(): SharedFlow2
    fun observeDraft(): SharedFlow2
    fun observeProgress(): SharedFlow2
    fun observeRoute(): SharedFlow2
    fun observeSummary(): SharedFlow2
    fun observeLoading(): SharedFlow2
    fun observeErrors(): SharedFlow2

    fun selectRide(rideId: String)
    fun openRide(rideId: String)
    fun finishRide()
    fun clearSelection()

    fun addRideItem(ride: String, event: ContentCardEvent)
    fun removeRideItem(ride: String, event: ContentCardEvent)
    fun updateRideItems(event: ContentCardEvent, ride: Map<String, String>)
}
