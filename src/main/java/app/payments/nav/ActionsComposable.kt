/*
 * Renders the available-products destination: called by Compose with the destination, composer and
 * change flags, it builds four callbacks bound to the shared destination holder and passes them to
 * Navigation.
 */
package app.payments.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import app.inquiry.components.SwitchAction3
import app.dispatch2.DispatchFunction
import holders.ListHolder
import app.actions3.MultiLambda
import products.Navigation
import subscription.navigation.SolvaRenDestination
import app.actions.DependencyThunk
import kotlin.jvm.functions.Function3

class ActionsComposable(
  val state: ListHolder<SolvaRenDestination>,
  val onDismiss: () -> Unit
) :
  Function3<SolvaRenDestination.AvailableProducts, Composer, Int, Unit> {
  @Composable
  override fun invoke(it: SolvaRenDestination.AvailableProducts, composer: Composer, changed: Int) {
    // Each callback is wrapped in remember keyed on state (and on onDismiss where it is used), so
    // recomposition reuses the same instance until a key changes and Navigation keeps getting
    // stable parameters.
    val onPaymentMethodSelected =
      remember(state) { DispatchFunction(state, 12) }
    val onNavigateToPaymentMethodSelection = remember(state) { MultiLambda(state, 2) }
    val onNavigateToAddPaymentMethod =
      remember(state) { DependencyThunk(state, 13) }
    val onClose = remember(state, onDismiss) { SwitchAction3(2, state, onDismiss) }
    Navigation(
      null,
      null,
      onPaymentMethodSelected,
      onNavigateToPaymentMethodSelection,
      onNavigateToAddPaymentMethod,
      onClose
    )
  }
}
