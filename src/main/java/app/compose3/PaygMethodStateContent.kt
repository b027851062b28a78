/*
 * Turns the view model's current ScreenState into one of three views: a loading animation, the
 * embedded Oyster document, or a retry error. Actions from the embedded view are split.
 * Pricing-preference actions go back to the view model, which saves the choice and reloads the
 * document. Every other action is forwarded to onEvent. Retry asks the view model to fetch again.
 */
package app.compose3

import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.compose3.SolvaRenPaygMethodViewModel.ScreenState
import app.oyster.embed.OysterEffectParser
import app.oyster.embed.OysterEmbedView
import app.payment.button.EmbedAction
import app.ui.error.showRetryError
import app.ui.tooltip.LottieLoader

internal class PaygMethodStateContent(
  private val eventTracker: EventTracker,
  private val viewModel: SolvaRenPaygMethodViewModel,
  private val onEvent: (EmbedAction) -> Unit,
  private val state: State<ScreenState>,
) {
  @Composable
  fun Content() {
    // Reading state.value here subscribes this composable, and the when covers all three
    // ScreenState cases.
    when (val screenState = state.value) {
      ScreenState.Loading -> LottieLoader()
      is ScreenState.Loaded -> {
        val themedDocument = screenState.document
        OysterEmbedView(
          document = themedDocument,
          eventTracker = eventTracker,
          onAction = { action ->
            // Pricing preference changes are handled here; everything else goes to the caller.
            val preference = (action as? EmbedAction.ActionUri)?.let(OysterEffectParser::parseAction)
            if (preference is OysterEffectParser.OysterAction.OysterSetPaygPricingPreferenceAction) {
              // Only a successful save triggers a reload. That reload replaces the Loaded state
              // with a new document, and this view then recomposes.
              viewModel.handleSetPaygPricingPreference(preference)
            } else {
              onEvent(action)
            }
          },
        )
      }

      is ScreenState.Error -> {
        val backendException = screenState.reason
        // Retrying does not switch back to Loading. The error stays on screen until the fetch
        // result replaces it.
        showRetryError(
          error = backendException,
          onRetryClicked = viewModel::loadDocument,
        )
      }
    }
  }
}
