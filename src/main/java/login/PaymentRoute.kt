package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.callback.createExtras
import app.deferred2.ServiceFactory
import app.dispatch5.ActionLambda2
import app.login.emailtokenvalidation.EmailTokenValidationViewModel
import app.login.emailtokenvalidation.Screen
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import viewmodel.ViewModelStoreProvider

@Composable
fun PaymentRoute(state: NavKey, onBack: () -> Unit, stateHolder: BackStack<NavKey>) {
    // Recreated only when state changes.
    val actionLambda = remember(state) { ActionLambda2(state, 19) }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val storeKey = ViewModelStoreProvider.createFactory(viewModelStoreOwner)
    // The owner's default extras are used when present, otherwise empty extras; actionLambda is
    // added either way.
    val creationExtras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            createExtras(viewModelStoreOwner.defaultViewModelCreationExtras, actionLambda)
        } else {
            createExtras(CreationExtras.Empty, actionLambda)
        }
    // A null key stores one instance per owner, and any existing instance is returned unchanged.
    val viewModel = viewModel(
        EmailTokenValidationViewModel::class,
        viewModelStoreOwner,
        null,
        storeKey,
        creationExtras
    )
    // Remembered per back stack.
    val serviceFactory = remember(stateHolder) { ServiceFactory(stateHolder, 5) }
    Screen(viewModel, onBack, serviceFactory)
}
