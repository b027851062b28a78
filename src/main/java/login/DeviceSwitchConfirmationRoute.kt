package login

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import deviceswitch.DeviceSwitchConfirmationViewModel
import deviceswitch.DeviceSwitchingScreen
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The login graph's device switch: the account is active on another device; activating moves it here. */
@Composable
fun DeviceSwitchConfirmationRoute(navKey: NavKey, backStack: NavBackStack<NavKey>, onNavigateToHome: () -> Unit) {
    // Recreated only when navKey changes: the creation callback gives the view model this entry's key.
    val creationCallback = remember(navKey) {
        { factory: DeviceSwitchConfirmationViewModel.Factory -> factory.create(navKey as LoginDestination.DeviceSwitchConfirmationScreen) }
    }
    // Without a store owner in the composition there is nowhere to keep the view model, so this
    // throws IllegalStateException instead.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The owner's default extras are kept when it has them; otherwise the function is added to
    // empty extras.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(creationCallback)
        else -> CreationExtras.Empty.withCreationCallback(creationCallback)
    }
    // With a null key the instance is stored under its class name in this owner. An existing one
    // is returned as is, so a later navKey reaches only a newly created view model.
    val viewModel = viewModel(DeviceSwitchConfirmationViewModel::class, viewModelStoreOwner, null,
        (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory, creationExtras)
    // Too many device changes: only the blocked screen stays on the stack (the tree's DeferredAction case 1).
    val onDeviceSwitchingBlocked = remember(backStack) {
        { backStack.clear(); backStack.add(LoginDestination.DeviceSwitchingBlockedScreen); Unit }
    }
    DeviceSwitchingScreen(viewModel, onDeviceSwitchingBlocked, onNavigateToHome)
}
