/*
 * Turns the RideActions content-card stream into inbox screen state and routes list interactions
 * back to it. Cards become plain or clickable messages published through state; clicks run
 * MessageClickedCoroutine, and showing a message calls openRide with its id.
 */
package inbox

import app.contentcards.RideActions
import app.scope.ScopedViewModel
import com.braze.models.cards.ShortNewsCard
import inbox.InboxMessage.ClickableMessage
import inbox.InboxMessage.Message
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class InboxViewModel(
    uiCoroutineContext: CoroutineContext,
    brazeContentCardProvider: RideActions
) : ScopedViewModel(uiCoroutineContext) {
    internal val contentCardProvider: RideActions = brazeContentCardProvider

    /**
     * With no replay or buffer, an event emitted while nothing collects eventFlow is dropped.
     */
    internal val events: MutableSharedFlow<InboxEvent> = MutableSharedFlow()

    val eventFlow: SharedFlow<InboxEvent> = events.asSharedFlow()

    /**
     * Starts as InboxLoading so state holds a value before any cards arrive.
     */
    private val mutableState: MutableStateFlow<InboxState> = MutableStateFlow(InboxState.InboxLoading)

    val state: StateFlow<InboxState> = mutableState.asStateFlow()

    init {
        launch {
            // A failure upstream of catch yields one empty InboxLoaded list, after which the flow
            // ends and state stops updating. The explicit map type widens to InboxState so
            // onStart's InboxLoading fits and the flow can collect straight into mutableState.
            contentCardProvider.contentCards
                .map { cards -> cards.map { toInboxMessage(it) } }
                .catch { emit(emptyList()) }
                .map<List<InboxMessage>, InboxState> { InboxState.InboxLoaded(it) }
                .onStart { emit(InboxState.InboxLoading) }
                .collect(mutableState)
        }
    }

    fun onMessageClicked(message: ClickableMessage) {
        launch {
            MessageClickedCoroutine(this@InboxViewModel, message)()
        }
    }

    /** A message came into view: its card's impression is logged and it counts as read. */
    fun onMessageShown(message: InboxMessage) = contentCardProvider.openRide(message.id)

    // Cards with a link become clickable messages, the rest plain ones
    private fun toInboxMessage(card: ShortNewsCard): InboxMessage =
        if (!card.url.isNullOrEmpty()) {
            // url was checked non-empty above, so the elvis only satisfies the non-null type;
            // unread is the inverse of viewed.
            ClickableMessage(
                id = card.id,
                title = card.title ?: "",
                description = card.description,
                imageUrl = card.imageUrl,
                unread = !card.viewed,
                deeplink = card.url ?: ""
            )
        } else {
            Message(
                id = card.id,
                title = card.title ?: "",
                description = card.description,
                imageUrl = card.imageUrl,
                unread = !card.viewed
            )
        }
}
