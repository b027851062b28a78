/*
 * On invoke, passes the message id to the content card provider, then emits an event that opens
 * its deeplink.
 */
package inbox

internal class MessageClickedCoroutine(
    private val viewModel: InboxViewModel,
    private val message: InboxMessage.ClickableMessage,
) {
    suspend operator fun invoke() {
        viewModel.contentCardProvider.selectRide(message.id)
        viewModel.events.emit(InboxEvent.OpenDeeplink(message.deeplink))
    }
}
