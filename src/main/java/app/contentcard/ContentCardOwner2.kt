/*
 * Turns the keeper's card state into one highlighted "temporary issue" card for the map screen and
 * reports that card's events to analytics. `state` is a MediatorLiveData that rebuilds the card
 * each time the keeper's card LiveData emits. A `Visible` state yields a card whose text depends
 * on the selected zone, and any other state clears the card to null. The zone values are read only
 * at that moment, so a zone change on its own does not rebuild the text. `sendEvent` reads the
 * keeper's current value again and tracks only events for the card still on show.
 */
package app.contentcard

import analytics.CardEvent
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.analytics3.MapScreenHandlers
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.resources.ResourceProvider
import io.bratavo.voi.R

class ContentCardOwner2(
    val actions: MapScreenHandlers,
    val contentCardKeeper: ContentCardKeeper,
    val resourceProvider: ResourceProvider,
    val geoData: AreaStatusProvider,
    val analyticsEventDispatcher: EventTracker,
) : ContentCardOwner {
    override val state: LiveData<ContentCard?> = MediatorLiveData<ContentCard?>().apply {
        addSource(contentCardKeeper.getCards()) { keeperState ->
            value = (keeperState as? ContentCardState.Visible)?.let { visible ->
                ContentCard(
                    cardId = visible.cardId,
                    title = resourceProvider.getStringResource(R.string.temporary_issue_title),
                    description = getCardText(
                        geoData.selectedZone.value,
                        geoData.zoneHasPolygon.value == true,
                    ),
                    buttonText = resourceProvider.getStringResource(R.string.action_update_map),
                    clickAction = ContentCardAction.ManualAction(actions.forceScreenUpdate),
                    imageResource = ImageResource(
                        drawableResource = R.drawable.ic_error_filled,
                    ),
                    cardTheme = ContentCardViewModel.CardTheme.HighlightedCardTheme.HIGHLIGHTED,
                    isCompact = when (visible.cardType) {
                        // Only the `ID_VERIFICATION_COMPACT` type renders compact; every other
                        // card type gets the full-size layout.
                        ContentCardKeeper.CardType.ID_VERIFICATION_COMPACT -> true
                        else -> false
                    },
                )
            }
        }
    }

    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        val card = contentCardKeeper.getCards().value as? ContentCardState.Visible
        // Drops the event when the keeper no longer shows a card, or shows one with a different
        // id, so stale clicks are never attributed to the current card.
        if (card == null || card.cardId != cardId) {
            return
        }
        // The card type comes from the keeper's state, not from the caller, so the tracked type
        // matches the card that is visible now.
        analyticsEventDispatcher.track(CardEvent(event, card.cardType))
    }

    // Restricted zones get their own text; without a zone a generic zone name is used.
    fun getCardText(zoneInfo: ZoneInfo?, withIssuesDescription: Boolean): String {
        if (zoneInfo != null) {
            if (zoneInfo.isRestricted) {
                // Restricted zones ignore the zone name and only choose between two fixed texts,
                // depending on whether issues are described.
                return if (withIssuesDescription) {
                    resourceProvider.getStringResource(2132018362)
                } else {
                    resourceProvider.getStringResource(2132018361)
                }
            }
            // For an unrestricted zone, the zone's name is formatted into one of two texts.
            val name = zoneInfo.name
            return if (withIssuesDescription) {
                resourceProvider.getFormattedString(2132018360, name)
            } else {
                resourceProvider.getFormattedString(2132018358, name)
            }
        }
        // With no zone, the no-issues format is filled with a generic name resource, so
        // `withIssuesDescription` has no effect here. For example, (null, true) and (null, false)
        // give the same string.
        return resourceProvider.getFormattedString(2132018358, resourceProvider.getStringResource(2132022162))
    }
}
