/*
 * Resolves the inbox view model, collects its state and forwards deeplink events to the navigation
 * callback, then passes the state and two view model callbacks to InboxContent. That shows a
 * loading indicator until messages arrive, then the list. Both row kinds draw through MessageText,
 * and the clickable kind adds a click modifier.
 */
package inbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.Dimens
import coil.ImageLoader
import coil.compose.AsyncImage
import loading.LoadingIndicator

// The inbox's composables, written from their callers (InboxFragment, the merged lambdas
// ContentComposable and ComposableWrapper, InboxList): the screen, its content and the two kinds
// of message row.

/** The inbox: its messages from the view model; a clicked message's link goes to [onDeeplink]. */
@Composable
fun InboxScreen(
    modifier: Modifier? = null,
    viewModel: InboxViewModel? = null,
    onNavigationMenuClick: (String) -> Unit,
) {
    // A passed view model is used as is; only a null one is fetched from Hilt.
    val model = viewModel ?: hiltViewModel<InboxViewModel>()
    val state by model.state.collectAsState()
    // Keyed on the model, the event collection starts once, restarts only for a different view
    // model, and stops when the screen leaves the composition.
    LaunchedEffect(model) {
        // Events other than OpenDeeplink are ignored, and the wrapper built from the callback and
        // the event runs at once.
        model.eventFlow.collect { event ->
            if (event is InboxEvent.OpenDeeplink) ViewModelCoroutine(onNavigationMenuClick, event)()
        }
    }
    InboxContent(modifier ?: Modifier, state, model::onMessageShown, model::onMessageClicked)
}

@Composable
fun InboxContent(
    modifier: Modifier,
    state: InboxState,
    onMessageShown: (InboxMessage) -> Unit,
    onMessageClick: (InboxMessage.ClickableMessage) -> Unit,
) {
    Box(modifier) {
        when (state) {
            InboxState.InboxLoading -> LoadingIndicator()
            is InboxState.InboxLoaded -> InboxList(state.messages, onMessageShown, onMessageClick)
        }
    }
}

@Composable
fun MessageItem(message: InboxMessage.Message, modifier: Modifier = Modifier) {
    MessageText(message.title, message.description, message.imageUrl, message.unread, modifier)
}

@Composable
fun ClickableMessageItem(message: InboxMessage.ClickableMessage, onClick: () -> Unit) {
    // The click modifier comes first in the row's modifier chain, so the whole padded row is the
    // touch target.
    MessageText(message.title, message.description, message.imageUrl, message.unread, Modifier.clickable(onClick = onClick))
}

/** A message's image, if it has one, beside its title (bold while unread) over its description. */
@Composable
private fun MessageText(title: String?, description: String, imageUrl: String?, unread: Boolean, modifier: Modifier) {
    Row(modifier.fillMaxWidth().padding(Dimens.spacing), horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
        // An empty URL counts as no image, so no request is made and the text takes the whole row.
        if (!imageUrl.isNullOrEmpty()) {
            // The loader is remembered per Context, so recomposition reuses it instead of building
            // a new one.
            AsyncImage(model = imageUrl, contentDescription = null, imageLoader = LocalContext.current.let { remember(it) { ImageLoader(it) } }, modifier = Modifier.size(40.dp).testTag("inboxMessageImageTestTag"))
        }
        Column {
            // Unread shows only as the title's weight, so an unread message with no title looks
            // the same as a read one.
            if (!title.isNullOrEmpty()) Text(title, fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal)
            Text(description)
        }
    }
}
