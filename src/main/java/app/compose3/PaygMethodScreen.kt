/*
 * Shows the full-screen payment method page. A box in the theme's base surface color centres a top
 * bar that has an empty title and a left-arrow back button wired to onNavigateBack. The bar's body
 * is drawn by PaygMethodStateContent. The view model's state flow is collected here and passed
 * down as Compose State, so each new value recomposes that body.
 */
package app.compose3

import analytics.EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.payment.button.EmbedAction
import app.ui.theme3.ThemedSurface
import app.ui4.TopBar
import io.bratavo.voi.R

@Composable
fun PaygMethodScreen(
  modifier: Modifier = Modifier,
  viewModel: SolvaRenPaygMethodViewModel,
  eventTracker: EventTracker,
  onNavigateBack: () -> Unit,
  onEvent: (EmbedAction) -> Unit,
) {
  // Passes the State object on rather than its value, so the value is read inside Content, where
  // the recomposition happens.
  val state = viewModel.state.collectAsState()
  val colors = ThemedSurface.colors()
  val dimensions = ThemedSurface.dimensions()
  Box(
    modifier = Modifier.fillMaxSize().background(colors.surface.base.enabled),
    contentAlignment = Alignment.Center
  ) {
    TopBar(
      title = "",
      painter = painterResource(R.drawable.voi_icon_arrow_left),
      onBackClick = onNavigateBack,
      color = colors.surface.base.enabled,
    ) {
      // Rebuilt on every recomposition of this lambda, which costs little because the class keeps
      // no state of its own.
      PaygMethodStateContent(
        eventTracker = eventTracker,
        viewModel = viewModel,
        onEvent = onEvent,
        state = state
      ).Content()
    }
  }
}
