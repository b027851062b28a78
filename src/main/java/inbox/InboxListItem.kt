/*
 * Renders inbox messages as a lazy vertical list, drawing plain or clickable rows by message type
 * with inset dividers between them; showing and tapping are reported up through the two callbacks.
 */
package inbox

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.ui.theme.Colors
import app.ui.theme.Dimens
import inbox.InboxMessage.ClickableMessage
import inbox.InboxMessage.Message

@Composable
fun InboxList(
    messages: List<InboxMessage>,
    onMessageShown: (InboxMessage) -> Unit,
    onMessageClick: (ClickableMessage) -> Unit
) {
    LazyColumn {
        // Each row's LaunchedEffect is keyed on its message, so onMessageShown fires again when a
        // scrolled-off row is recomposed or its message changes.
        itemsIndexed(messages) { index, message ->
            LaunchedEffect(message) {
                onMessageShown(message)
            }
            when (message) {
                is Message -> MessageItem(message = message)
                is ClickableMessage -> ClickableMessageItem(
                    message = message,
                    onClick = { onMessageClick(message) }
                )
            }
            // Separator between items, none after the last one
            if (index < messages.size - 1) {
                // With three messages, dividers follow indices 0 and 1, each inset by
                // Dimens.spacing on both sides.
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacing),
                    color = Colors.lightGray
                )
            }
        }
    }
}
