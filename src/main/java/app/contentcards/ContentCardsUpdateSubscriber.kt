/*
 * Turns each Braze content-card update into the repository's per-placement state. For each
 * placement it filters cards by the belongs_to extra, drops expired and dismissed cards, and
 * publishes the newest by creation time. Cards without belongs_to count for both home and profile,
 * while pre-ride, end-ride, activity score and inbox need an exact match. A placement with no
 * matching card keeps its previous value. The inbox list and its flag are replaced on every
 * update, even with an empty list.
 */
package app.contentcards

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.ShortNewsCard
import kotlinx.coroutines.flow.update

class ContentCardsUpdateSubscriber(private val repository: ContentCardsRepository) :
    IEventSubscriber<ContentCardsUpdatedEvent> {
    /**
     * Each block scans event.allCards on its own, so one untagged card can become both the home
     * and the profile card.
     */
    override fun trigger(event: ContentCardsUpdatedEvent) {
        // setUp the home card
        event.allCards
            .filter {
                (!it.extras.containsKey("belongs_to")) || (it.extras["belongs_to"] == "home")
            }
            .filter { !it.isExpired && !it.isDismissed }
            .maxByOrNull { it.created }
            ?.let { card ->
                repository._homeCardState.update { card }
            }

        // setUp the inbox card
        val inboxCards = event.allCards
            .filter { it.extras["belongs_to"] == "inbox" }
            .filter { !it.isExpired && !it.isDismissed }
            .filterIsInstance<ShortNewsCard>()
        // Only ShortNewsCard items reach the inbox; other cards tagged inbox are dropped.
        repository._inboxCardsState.update { inboxCards }
        // For example, three inbox cards with one unviewed set the flag to true.
        repository._allViewedState.update { inboxCards.any { !it.viewed } }

        // setUp the profile card
        event.allCards
            .filter { (!it.extras.containsKey("belongs_to")) || (it.extras["belongs_to"] == "profile") }
            .filter { !it.isExpired && !it.isDismissed }
            .maxByOrNull { it.created }
            ?.let { card ->
                repository._profileCardState.update { card }
            }

        // setUp the pre-ride card
        event.allCards
            .filter { (it.extras.containsKey("belongs_to")) && (it.extras["belongs_to"] == "pre_ride") }
            .filter { !it.isExpired && !it.isDismissed }
            .maxByOrNull { it.created }
            ?.let { card ->
                repository._preRideCardState.update { card }
            }

        // setUp the end-ride card
        event.allCards
            .filter { (it.extras.containsKey("belongs_to")) && (it.extras["belongs_to"] == "end_ride") }
            .filter { !it.isExpired && !it.isDismissed }
            .maxByOrNull { it.created }
            ?.let { card ->
                repository._endRideCardState.update { card }
            }

        // setUp the activity card
        event.allCards
            .filter {
                (it.extras.containsKey("belongs_to")) && (it.extras["belongs_to"] == "activity_score") &&
                        !it.isExpired && !it.isDismissed
            }
            .maxByOrNull { it.created }
            ?.let { card ->
                repository._activityScoreCardState.update { card }
            }
    }
}
