/*
 * Renders the terms-and-conditions destination with LoadingScreen, supplying a single back
 * callback.
 */
package app.payments.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import holders.ListHolder
import app.actions6.ActionRunner
import subscription.navigation.SolvaRenDestination
import terms.LoadingScreen
import kotlin.jvm.functions.Function3

class LoadingComposable(
  val state: ListHolder<SolvaRenDestination>,
  val onDismiss: () -> Unit
) : Function3<SolvaRenDestination.TermsAndConditions, Composer, Int, Unit> {
  @Composable
  override fun invoke(it: SolvaRenDestination.TermsAndConditions, composer: Composer, changed: Int) {
    // Remembered against the destination holder and onDismiss, so the same ActionRunner is reused
    // across recompositions until either reference changes.
    val onGoBack = remember(state, onDismiss) { ActionRunner(3, state, onDismiss) }
    LoadingScreen(onGoBack)
  }
}
