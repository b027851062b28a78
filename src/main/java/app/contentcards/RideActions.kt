/*
 * Contract for ride content cards. Shared flows expose a ride flag, the inbox card list, and one
 * optional card each for progress, route, summary, loading and errors. The other methods select,
 * open, finish or clear a ride, and they add, remove or update the items linked to a ride through
 * a content card event.
 */
package app.contentcards

import app.contentcard.ContentCardEvent
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import kotlinx.coroutines.flow.SharedFlow

interface RideActions {
    fun observeRide(): SharedFlow<Boolean>
    fun observeDraft(): SharedFlow<List<ShortNewsCard>>
    fun observeProgress(): SharedFlow<Card?>
    fun observeRoute(): SharedFlow<Card?>
    fun observeSummary(): SharedFlow<Card?>
    fun observeLoading(): SharedFlow<Card?>
    fun observeErrors(): SharedFlow<Card?>

    /** The inbox cards ([observeDraft]) under the name the inbox screen reads. */
    val contentCards: SharedFlow<List<ShortNewsCard>>
        get() = observeDraft()

    fun selectRide(rideId: String)
    fun openRide(rideId: String)
    fun finishRide()
    fun clearSelection()

    fun addRideItem(ride: String, event: ContentCardEvent)
    fun removeRideItem(ride: String, event: ContentCardEvent)
    fun updateRideItems(event: ContentCardEvent, ride: Map<String, String>?)
}
