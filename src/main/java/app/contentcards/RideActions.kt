package app.contentcards

import app.contentcard.ContentCardEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * The add and remove methods take one ride key each, while updateRideItems takes a whole map of
 * rides for a single event.
 */
interface RideActions {
    fun observeRide(): SharedFlow<*>
    fun observeDraft(): SharedFlow<*>
    fun observeProgress(): SharedFlow<*>
    fun observeRoute(): SharedFlow<*>
    fun observeSummary(): SharedFlow<*>
    fun observeLoading(): SharedFlow<*>
    fun observeErrors(): SharedFlow<*>

    fun selectRide(rideId: String)
    fun openRide(rideId: String)
    fun finishRide()
    fun clearSelection()

    fun addRideItem(ride: String, event: ContentCardEvent)
    fun removeRideItem(ride: String, event: ContentCardEvent)
    fun updateRideItems(event: ContentCardEvent, ride: Map<String, String>?)
}
