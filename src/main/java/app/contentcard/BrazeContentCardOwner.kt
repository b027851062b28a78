/*
 * Turns the ride-actions provider's stream of Braze cards into one observable content card. The
 * SharedFlow from observeLoading is wrapped in CardFlow, whose collector maps each card through
 * createCard. The result is turned into LiveData on the global scope's coroutine context and
 * exposed as state. Card events go the other way and are passed to removeRideItem.
 */
package app.contentcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.contentcards.RideActions
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import java.net.URL

class BrazeContentCardOwner constructor(private val brazeContentCardProvider: RideActions,
                                                 globalCoroutineScope : CoroutineScope): ContentCardOwner {

    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        // The id and event are passed through unchanged; nothing else is done here.
        brazeContentCardProvider.removeRideItem(cardId, event)
    }

    /**
     * Maps Braze cards to content cards; missing cards and unsupported card types become null
     * (see the braze API call : [observeLoading])
     */
    private class CardFlow(private val flow: SharedFlow<Card?>) : Flow<ContentCard?>  {

        /**
         * Each upstream value gives exactly one downstream value, so a null or unusable card
         * clears what observers see rather than being skipped.
         */
        private class CardMapCollector(
            private val collector: FlowCollector<ContentCard?>
        ) : FlowCollector<Card?> {


            override suspend fun emit(value: Card?) {
                // Captioned image and short news cards keep their image URL, while text
                // announcements always get a null image.
                collector.emit(
                    when(value){
                        is CaptionedImageCard -> createCard(value.id, value.title, value.description, value.imageUrl, value.extras, value.url)
                        is ShortNewsCard-> createCard(value.id, value.title, value.description, value.imageUrl, value.extras, value.url)
                        is TextAnnouncementCard-> createCard(value.id, value.title, value.description, null, value.extras, value.url)
                        else ->null
                    }
                )
                return
            }
        }

        /**
         * Each collect subscribes to the shared flow with its own mapping collector, so no mapping
         * state is shared between collectors.
         */
        override suspend fun collect(collector: FlowCollector<ContentCard?>) {
            flow.collect(CardMapCollector(collector))
        }
    }

    /**
     * asLiveData collects only while the LiveData has active observers.
     */
    private val brazeBannerLoadingData : LiveData<ContentCard?> =
        CardFlow(brazeContentCardProvider.observeLoading()).
            asLiveData(
                context = globalCoroutineScope.coroutineContext
            )

    override val state: LiveData<ContentCard?>
        get() = brazeBannerLoadingData

    companion object{
        // Builds a content card; returns null when id, title or description is missing
        private fun createCard(cardId:String?,
                               title:String?,
                               description:String?,
                               imageUrl: String?,
                               extras: Map<String, String>?,
                               clickUrl: String?): ContentCard?
        {
            // Blank strings count as missing, so a title of only spaces makes the whole card null.
            if (cardId.isNullOrBlank() ||
                    title.isNullOrBlank() ||
                    description.isNullOrBlank())
                return null

            // Whitespace is trimmed before parsing; a missing or malformed URL gives a card without
            // an image.
            val image = imageUrl?.trim()?.let { runCatching { URL(it) }.getOrNull() }
            // A padded click URL is trimmed into a Deeplink, and a null or blank one leaves the
            // card with no click action.
            val clickAction = if (clickUrl.isNullOrBlank()) null else ContentCardAction.Deeplink(clickUrl.trim())

            // Fields not passed here keep their defaults, such as isCompact false and an empty
            // buttonText.
            return ContentCard(
                cardId = cardId,
                title = title,
                description = description,
                imageUrl = image,
                clickAction = clickAction,
                // Extras are stored in braze
                extras = extras
            )
        }
    }
}
