/*
 * Renders the cancellation destination: it gets a Hilt view model built through a key-aware
 * creation callback, then passes it, two remembered callbacks and onSubmit to
 * VoiPassCancellationNavigation.
 */
package app.payments.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import cancel.VoiPassCancellationNavigation
import subscription.cancel.SolvaRenCancellationViewModel
import creation.KeyedCreationCallback
import holders.ListHolder
import lambdas.SelectPlanAction
import app.lambdas.ZeroArgLambda
import subscription.navigation.SolvaRenDestination
import kotlin.jvm.functions.Function3

class ViewModelScreenComposable(
  val state: ListHolder<SolvaRenDestination>,
  val onDismiss: () -> Unit,
  val onSubmit: (String?, String?) -> Unit
) : Function3<SolvaRenDestination.Cancellation, Composer, Int, Unit> {
  @Composable override fun invoke(key: SolvaRenDestination.Cancellation, composer: Composer, changed: Int) {
    // Keyed on the cancellation destination, so the creation callback handed to hiltViewModel is
    // rebuilt only when the key changes.
    val creationCallback = remember(key) { KeyedCreationCallback(key, 6) }
    val viewModel: SolvaRenCancellationViewModel = hiltViewModel(creationCallback = creationCallback)
    val onClose = remember(state, onDismiss) { ZeroArgLambda(3, state, onDismiss) }
    // Shares the same remember keys as onClose, state and onDismiss, so both callbacks are rebuilt
    // together.
    val onPlanSelected = remember(state, onDismiss) { SelectPlanAction(3, state, onDismiss) }
    VoiPassCancellationNavigation(null, viewModel, onClose, onPlanSelected, onSubmit)
  }
}
