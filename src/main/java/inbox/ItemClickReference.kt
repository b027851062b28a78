/*
 * Adapts a function type so clicks reach InboxViewModel.onMessageClicked.
 */
package inbox

import inbox.InboxMessage.ClickableMessage

class ItemClickReference(private val receiver: InboxViewModel) : (ClickableMessage) -> Unit {
    override fun invoke(message: ClickableMessage) {
        receiver.onMessageClicked(message)
    }
}
