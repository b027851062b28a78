package app.oyster.embed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.EventTracker
import app.compose.modifier.themedBackground
import app.payment.button.EmbedAction
import app.ui.theme3.ThemedSurface
import app.ui4.TopBar
import io.bratavo.voi.R

/** Shows a stored Oyster document under a top bar, or closes right away when it is no longer stored. */
object OysterDocumentContainer {
  @Composable
  public fun showStaticDocument(
    modifier: Modifier = Modifier,
    documentKey: String,
    eventTracker: EventTracker,
    pull: (EmbedAction) -> Unit,
    escape: () -> Unit,
  ) {
    // Built through the assisted factory so each ViewModel is tied to its documentKey.
    val viewModel = hiltViewModel<OysterDocumentViewModel, OysterDocumentViewModel.Factory> { factory ->
      factory.create(documentKey)
    }
    // The ViewModel has already taken the document out of the holder, so this value is the only
    // copy left.
    val document = viewModel.document
    // A null document means the key was not in the holder, for example when another ViewModel
    // already took it.
    if (document != null) {
      Box(
        modifier = modifier
          .fillMaxSize()
          .themedBackground(ThemedSurface.Colors.current.surface.raised.enabled, RectangleShape),
      ) {
        val typography = ThemedSurface.Typography.current.title
        TopBar(
          containerStatusBarPadding = false,
          icon = ThemedSurface.Colors.current.surface.raised.enabled,
          topStartButton = painterResource(id = R.drawable.chevron_top_line_left),
          onTopStartButtonPress = escape,
          title = "",
        ) {
          OysterEmbedView(modifier, document, eventTracker, pull)
        }
      }
    } else {
      // Escapes once after entering composition, not on every recomposition, and never runs the
      // callback during composition.
      LaunchedEffect(Unit) { escape() }
    }
  }
}
