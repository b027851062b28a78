package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.callback.createExtras
import app.lambdas.SwitchingFunction1
import app.controller.DeferredAction
import app.ui.callbacks2.InvokeThenUnitAction
import deviceswitch.DeviceSwitchConfirmationViewModel
import deviceswitch.DeviceSwitchingScreen
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import viewmodel.ViewModelStoreProvider

@Composable
fun AccountSettingsRoute(state: NavKey, stateHolder: BackStack<NavKey>, onDismiss: () -> Unit) {
    // Recreated only when state changes; otherwise the same instance survives recomposition.
    val stateFunction = remember(state) { SwitchingFunction1(state, 20) }
    // Without a store owner in the composition there is nowhere to keep the view model, so this
    // throws IllegalStateException instead.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModelKey = ViewModelStoreProvider.createFactory(viewModelStoreOwner)
    // The owner's default extras are kept when it has them; otherwise the function is added to
    // empty extras.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> createExtras(viewModelStoreOwner.defaultViewModelCreationExtras, stateFunction)
        else -> createExtras(CreationExtras.Empty, stateFunction)
    }
    // With a null key the instance is stored under its class name in this owner. An existing one
    // is returned as is, so a later state reaches only a newly created view model.
    val viewModel = viewModel(DeviceSwitchConfirmationViewModel::class, viewModelStoreOwner, null, viewModelKey, creationExtras)
    val deferredAction = remember(stateHolder) { DeferredAction(stateHolder, 1) }
    val invokeThenUnitAction = remember(onDismiss) { InvokeThenUnitAction(5, onDismiss) }
    DeviceSwitchingScreen(viewModel, deferredAction, invokeThenUnitAction)
}
