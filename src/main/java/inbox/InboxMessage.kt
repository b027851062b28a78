/*
 * Models inbox entries as two variants that share an id, optional title and image, a description
 * and an unread flag; only ClickableMessage adds a deeplink.
 */
package inbox

sealed class InboxMessage {
    abstract val id: String

    data class Message(
        override val id: String,
        val title: String?,
        val description: String,
        val imageUrl: String?,
        val unread: Boolean,
    ) : InboxMessage()

    data class ClickableMessage(
        override val id: String,
        val title: String?,
        val description: String,
        val imageUrl: String?,
        val unread: Boolean,
        val deeplink: String,
    ) : InboxMessage()
}
