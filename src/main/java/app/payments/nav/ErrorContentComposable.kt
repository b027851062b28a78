/*
 * Renders the FAQ destination, giving SolvaRenFaqScreen only a close callback.
 */
package app.payments.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import closing.CloseAction
import app.compose.lambda.SolvaRenFaqScreen
import holders.ListHolder
import subscription.navigation.SolvaRenDestination
import kotlin.jvm.functions.Function3

class ErrorContentComposable(
  val state: ListHolder<SolvaRenDestination>,
  val onDismiss: () -> Unit
) : Function3<SolvaRenDestination.Faq, Composer, Int, Unit> {
  @Composable
  override fun invoke(it: SolvaRenDestination.Faq, composer: Composer, changed: Int) {
    // Remembered on the destination holder and onDismiss, so recomposition reuses this close
    // action until either reference changes.
    val onClose = remember(state, onDismiss) { CloseAction(3, state, onDismiss) }
    SolvaRenFaqScreen(null, null, onClose)
  }
}
