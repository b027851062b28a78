package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.MultiplexFunction
import app.actions3.SwitchMapFunction
import app.core.callback.createExtras
import feature.login.emailinput.EmailInputScreen
import feature.login.emailinput.EmailInputViewModel
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import viewmodel.ViewModelStoreProvider

@Composable
fun CheckoutRoute(state: NavKey, onBack: () -> Unit, onConfirm: () -> Unit, stateHolder: BackStack<NavKey>) {
    // Recreated only when state changes, so recomposition keeps the same function.
    val stateMappingFunction = remember(state) { SwitchMapFunction(state, 20) }
    // Throws IllegalStateException when no owner is provided, rather than building a view model
    // with no store.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModelKey = ViewModelStoreProvider.createFactory(viewModelStoreOwner)
    // Owner defaults are carried over when available, with the mapping function added on top;
    // otherwise the extras start empty.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> createExtras(viewModelStoreOwner.defaultViewModelCreationExtras, stateMappingFunction)
        else -> createExtras(CreationExtras.Empty, stateMappingFunction)
    }
    // The null key means one EmailInputViewModel per owner; an instance already in the store
    // ignores these extras.
    val resolvedViewModel = viewModel(EmailInputViewModel::class, viewModelStoreOwner, null, viewModelKey, creationExtras)
    val multiplexFunction = remember(stateHolder) { MultiplexFunction(stateHolder, 21) }
    EmailInputScreen(null, resolvedViewModel, onBack, onConfirm, multiplexFunction)
}
