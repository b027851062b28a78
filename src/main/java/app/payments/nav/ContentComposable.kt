/*
 * Renders the detail destination: it gets a Hilt view model for the destination, then passes it,
 * the forwarded lambdas and four remembered callbacks to VoiPassDetailNavigation. Callbacks that
 * act on the shared destination holder are remembered against it and their other inputs, so one
 * instance is kept across recompositions until any of those references change.
 */
package app.payments.nav

import analytics.EventTracker
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.callbacks3.SwitchLambda
import app.inquiry.components.SwitchAction
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import detail.VoiPassDetailNavigation
import app.dispatch3.SwitchFunction0
import app.oyster.embed.EmbedRegistry
import holders.ListHolder
import app.payment.AvailablePaymentMethodContext
import subscription.navigation.SolvaRenDestination
import kotlin.jvm.functions.Function3

class ContentComposable(
  val navigator: EventTracker,
  val context: Context,
  val onBack: () -> Unit,
  val onRetry: () -> Unit,
  val onDismiss: () -> Unit,
  val onText: (String) -> Unit,
  val onResult: (AvailablePaymentMethodContext) -> Unit,
  val onToggle: (String, Boolean) -> Unit,
  val onPair: (String, String?) -> Unit,
  val screenState: ListHolder<SolvaRenDestination>,
  val scope: EmbedRegistry
) :
  Function3<SolvaRenDestination.Detail, Composer, Int, Unit> {
  @Composable
  override fun invoke(key: SolvaRenDestination.Detail, composer: Composer, changed: Int) {
    // Remembered on the destination key, so a different detail key produces a new creation
    // callback for hiltViewModel.
    val creationCallback = remember(key) { SwitchLambda(key, 5) }
    val viewModel: SolvaRenDetailLayoutViewModel = hiltViewModel(creationCallback = creationCallback)
    VoiPassDetailNavigation(
      null,
      viewModel,
      navigator,
      onBack,
      onToggle,
      onText,
      onRetry,
      onResult,
      onUpdateCardClick =
        remember(onPair, context, screenState, onDismiss) {
          UpdateCardAction(onPair, context, screenState, onDismiss, 0)
        },
      onCallClicked =
        remember(screenState, onDismiss) {
          SwitchAction(1, screenState, onDismiss)
        },
      onGetTextClicked =
        remember(screenState) {
          SwitchFunction0(screenState, 12)
        },
      onNavAction =
        remember(scope, screenState, navigator, onBack) {
          // Kind 0 routes each navigation effect through PaymentNavigation.handleNavigationEvent
          // with the registry, this destination holder, the tracker and onBack as the dismiss
          // callback.
          EffectForwarder(0, screenState, scope, navigator, onBack)
        }
    )
  }
}
