/*
 * Models the inbox screen as loading or holding its message list.
 */
package inbox

sealed class InboxState {
    data class InboxLoaded(
        val messages: List<InboxMessage>
    ) : InboxState()

    object InboxLoading : InboxState()
}
