/*
 * Publishes a fixed pending-payments card that opens the debt deeplink, and reports its events.
 * Each loading-state emission from the payments source becomes a `State` flag, and `map` turns
 * that flag into the card. The flag only decides `isCompact`, so every emitted value is a card and
 * never null, whatever the debt state. `sendEvent` always tracks the event, and for a click on
 * this card it also tracks a map-banner source request.
 */
package app.contentcard

import analytics.EventTracker
import analytics.EventWrapper
import analytics.ProductListSource
import analytics.SourceRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.resources.ResourceProvider
import debt.DebtState
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource

class PendingPaymentsCardOwner(
    val resourceProvider: ResourceProvider,
    val analyticsEventDispatcher: EventTracker,
    val pendingPaymentsKeeper: PendingPaymentsDataSource,
    val eventTracker: EventTracker,
) : ContentCardOwner {

    private data class State(
        val shouldNotifyUser: Boolean = false
    )

    override val state: LiveData<ContentCard?> =
        MediatorLiveData<State>().apply {
            /**
             * Example: `PendingDebt` with `shouldNotifyUser` true gives a true flag; a
             * `PendingDebt` without it, or any other debt state, gives false.
             */
            addSource(pendingPaymentsKeeper.loadingState) { debtState ->
                value = State(debtState is DebtState.PendingDebt && debtState.shouldNotifyUser)
            }
        }.map { state ->
        ContentCard(
            cardId = "PENDING_PAYMENTS_CARD",
            title = resourceProvider.getStringResource(R.string.card_ride_pending_payments_title),
            description = resourceProvider.getStringResource(R.string.card_ride_pending_payments_description),
            buttonText = resourceProvider.getStringResource(R.string.card_ride_pending_payments_button),
            clickAction = ContentCardAction.Deeplink(
                deeplinkUri = "bratavo://debt",
            ),
            imageResource = ImageResource(
                drawableResource = R.drawable.ic_wallet,
            ),
            isCompact = state?.shouldNotifyUser == true,
        )
    }

    /**
     * `cardId` is not checked; every event passed in is tracked.
     */
    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        analyticsEventDispatcher.track(EventWrapper(event))

        // The card always carries the debt deeplink, so this holds for each click once a card has
        // been emitted. Before the first loading state, `state.value` is null and the extra event
        // is skipped.
        if ((state.value?.clickAction as? ContentCardAction.Deeplink)?.deeplinkUri == "bratavo://debt" &&
            event == ContentCardEvent.CLICK) {
            eventTracker.track(SourceRequest(ProductListSource.MAP_BANNER))
        }
    }
}
