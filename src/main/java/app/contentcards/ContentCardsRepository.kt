/*
 * Keeps the newest Braze content card for each placement (home, profile, pre-ride, end-ride,
 * activity score) and the list of inbox cards in state flows, and turns UI events on those cards
 * into Braze calls. ContentCardsUpdateSubscriber writes the flows when Braze delivers cards. The
 * RideActions overrides expose the flows read-only and route click, shown and close events.
 * finishRide starts delivery by dropping any earlier subscription, subscribing again and asking
 * Braze to replay its cached cards. clearSelection empties every flow and unsubscribes, so
 * finishRide must run again before new cards arrive.
 */
package app.contentcards

import android.os.Bundle
import android.app.Application
import com.braze.Braze
import com.braze.enums.Channel
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.BrazeDeeplinkHandler
import app.contentcard.ContentCardEvent
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

/*
  Notes on Content Cards :

  This repository dispatches all content card related events, either to Braze or to listeners.
  It holds the latest card of each placement (home, inbox, profile, pre-ride, end-ride, activity score)
  in a separate flow.

  - Each time content cards data is received from the subscription, the latest valid card of each
    placement is picked and its flow is updated.

  - Whenever an event (click, close, shown) must be sent to Braze, the card's own function is called.
*/
class ContentCardsRepository(
    private val context: Application,
    private val errorsDispatcher: ErrorReporter,
) : RideActions {
    /**
     * This is the Content Card for the home placement.
     */
    val _homeCardState = MutableStateFlow<Card?>(null)
    /**
     * The observe methods return these read-only views. Writes go only through the public
     * underscored MutableStateFlow fields, which the subscriber updates directly.
     */
    private val homeCardFlow = _homeCardState.asSharedFlow()

    /**
     * This is Content Cards available in the inbox.
     */
    val _inboxCardsState = MutableStateFlow<List<ShortNewsCard>>(emptyList())
    private val inboxCardsFlow = _inboxCardsState.asSharedFlow()
    /**
     * True while at least one inbox card is not marked viewed. It is recomputed on each update and
     * in openRide, and reset to false by clearSelection.
     */
    val _allViewedState = MutableStateFlow<Boolean>(false)
    private val allViewedFlow = _allViewedState.asSharedFlow()

    /**
     * This is the Content Card for the profile placement.
     */
    val _profileCardState = MutableStateFlow<Card?>(null)
    private val profileCardFlow = _profileCardState.asSharedFlow()

    /**
     * This is the Content Card for the pre-ride placement.
     */
    val _preRideCardState = MutableStateFlow<Card?>(null)
    private val preRideCardFlow = _preRideCardState.asSharedFlow()

    /**
     * This is the Content Card for the end-ride placement.
     */
    val _endRideCardState = MutableStateFlow<Card?>(null)
    private val endRideCardFlow = _endRideCardState.asSharedFlow()

    val _activityScoreCardState = MutableStateFlow<Card?>(null)
    private val activityScoreCardFlow = _activityScoreCardState.asSharedFlow()

    /**
     * A single instance is kept so that finishRide and clearSelection remove exactly the
     * subscriber that was registered.
     */
    @Suppress("ktlint:standard:property-naming")
    private val ContentCardsSubscriber = ContentCardsUpdateSubscriber(this)

    override fun addRideItem(
        cardId: String,
        event: ContentCardEvent,
    ) {
        // Looks in the profile state first and then in Braze's cache, so events still work for a
        // card that the profile flow no longer holds.
        cacheNTake(cardId, _profileCardState)?.let { rideItem ->
            when (event) {
                ContentCardEvent.CLICK -> {
                    openCard(rideItem)
                }
                ContentCardEvent.SHOWN -> {
                    rideItem.logImpression()
                }
                ContentCardEvent.CLOSE -> {
                    // Dismissal is set on the card itself. The flow is cleared only if it still
                    // holds this card, so a newer card that replaced it stays visible.
                    rideItem.isDismissed = true
                    if (_profileCardState.value?.id == cardId) {
                        _profileCardState.update { null }
                    }
                }
            }
        }
    }

    override fun observeProgress(): SharedFlow<Card?> {
        return profileCardFlow
    }

    // Finds a card by id in the given state, else in Braze's cache; reports a non-fatal error if it is absent.
    private fun cacheNTake(
        globalId: String,
        cardState: MutableStateFlow<Card?>,
    ): Card? {
        // The state value wins when its id matches. Otherwise the cached list is scanned, and a
        // null cache also yields null.
        val rideItem =
            cardState.value.takeIf { it?.id == globalId } ?: Braze.getInstance(context)
                .getCachedContentCards()?.find { it.id == globalId }

        // Every miss is reported, and the caller then ignores the event.
        rideItem ?: run {
            errorsDispatcher.reportNonFatal(NonFatalError.ContentCardAbsentFromCache)
        }

        return rideItem
    }

    override fun observeSummary(): SharedFlow<Card?> {
        return preRideCardFlow
    }

    override fun removeRideItem(
        cardId: String,
        event: ContentCardEvent,
    ) {
        // Same handling as addRideItem, applied to the home state.
        cacheNTake(cardId, _homeCardState)?.let { rideItem ->
            when (event) {
                ContentCardEvent.CLICK -> {
                    openCard(rideItem)
                }
                ContentCardEvent.SHOWN -> {
                    rideItem.logImpression()
                }
                ContentCardEvent.CLOSE -> {
                    rideItem.isDismissed = true
                    if (_homeCardState.value?.id == cardId) {
                        _homeCardState.update { null }
                    }
                }
            }
        }
    }

    override fun observeRoute(): SharedFlow<Card?> {
        return activityScoreCardFlow
    }

    override fun observeDraft(): SharedFlow<List<ShortNewsCard>> {
        return inboxCardsFlow
    }

    override fun openRide(cardId: String) {
        // An unknown id gives index -1, which getOrNull turns into null, so nothing is logged.
        val index = _inboxCardsState.value.indexOfFirst { it.id == cardId }
        _inboxCardsState.value.getOrNull(index)?.let {
            it.logImpression()
            it.viewed = true
        }
        // Recomputed over the whole list. With two cards, one already viewed, opening the other
        // sets the flag to false.
        _allViewedState.update { _inboxCardsState.value.any { !it.viewed } }
    }

    override fun observeLoading(): SharedFlow<Card?> {
        return homeCardFlow
    }

    override fun observeErrors(): SharedFlow<Card?> {
        return endRideCardFlow
    }

    override fun finishRide() {
        // Removing first keeps repeated calls from registering the subscriber twice.
        Braze.getInstance(context).removeSingleSubscription(
            ContentCardsSubscriber,
            ContentCardsUpdatedEvent::class.java,
        )
        Braze.getInstance(context).subscribeToContentCardsUpdates(ContentCardsSubscriber)
        // Braze emits its cached cards to the subscriber, which fills the flows without waiting
        // for a sync.
        Braze.getInstance(context).requestContentCardsRefreshFromCache()
    }

    override fun selectRide(id: String) {
        // Searches only the inbox list; an unknown id does nothing.
        _inboxCardsState.value.find {
            it.id == id
        }?.let {
            openCard(it)
        }
    }

    override fun updateRideItems(
        event: ContentCardEvent,
        model: Map<String, String>?,
    ) {
        // The model's belongs_to value picks the placement. For example, "pre_ride" acts on the
        // current pre-ride card, while a null model or an unknown value leaves selectedCard null
        // and the event is ignored.
        val cardType = model?.get("belongs_to")

        val selectedCard: Card? =
            when (cardType) {
                "home" -> _homeCardState.value
                "activity_score" -> _activityScoreCardState.value
                "pre_ride" -> _preRideCardState.value
                "end_ride" -> {
                    _endRideCardState.value
                }
                else -> {
                    null
                }
            }

        // Only clicks on activity-score cards open the card's URL; clicks on other placements are
        // only logged.
        val isActivcityCard = (cardType == "activity_score")
        selectedCard?.let { rideItem ->
            when (event) {
                ContentCardEvent.CLICK -> {
                    if (isActivcityCard) {
                        openCard(rideItem)
                    } else {
                        rideItem.logClick()
                    }
                }
                ContentCardEvent.SHOWN -> {
                    rideItem.logImpression()
                }
                ContentCardEvent.CLOSE -> {
                    rideItem.isDismissed = true
                    // Cleared without an id check, because selectedCard was read from this same
                    // flow.
                    when (cardType) {
                        "home" -> {
                            _homeCardState.update { null }
                        }
                        "activity_score" -> {
                            _activityScoreCardState.update { null }
                        }
                        "pre_ride" -> {
                            _preRideCardState.update { null }
                        }
                        "end_ride" -> {
                            _endRideCardState.update { null }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches only the inbox, so ids of placement cards return null.
     */
    fun findInboxCard(id: String): Card? {
        return _inboxCardsState.value.find {
            it.id == id
        }
    }

    /**
     * Resets in-memory state only and leaves dismissals already set on cards as they are. No
     * updates arrive until finishRide subscribes again.
     */
    override fun clearSelection() {
        _homeCardState.update { null }
        _inboxCardsState.update { emptyList() }
        _allViewedState.update { false }
        _profileCardState.update { null }
        _preRideCardState.update { null }
        _endRideCardState.update { null }
        _activityScoreCardState.update { null }
        Braze.getInstance(context).removeSingleSubscription(
            ContentCardsSubscriber,
            ContentCardsUpdatedEvent::class.java,
        )
    }

    override fun observeRide(): SharedFlow<Boolean> {
        return allViewedFlow
    }

    /**
     * The click is logged even when the card has no url.
     */
    fun openCard(it: Card) {
        it.logClick()
        val action =
            it.url?.let { url ->
                val extrasBundle =
                    Bundle().apply {
                        // Each extra is copied as a string under its own key.
                        it.extras.keys.forEach { key ->
                            putString(key, it.extras[key])
                        }
                    }
                // The card's extras are passed on to the deeplink handler as a bundle.
                BrazeDeeplinkHandler.getInstance().createUriActionFromUrlString(
                    url,
                    extrasBundle,
                    it.openUriInWebView,
                    Channel.CONTENT_CARD,
                )
            }
        // The action is null when the card has no url or none was built, and then nothing is
        // opened.
        if (action != null) {
            BrazeDeeplinkHandler.getInstance().gotoUri(context, action)
        }
    }
}
