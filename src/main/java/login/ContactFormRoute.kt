package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.layout.DispatchingLambda
import app.core.callback.createExtras
import app.ui.callbacks2.LambdaDispatcher
import confirmemail.ConfirmExistingUserEmailViewModel
import confirmemail.EmailCodeRoute
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import viewmodel.ViewModelStoreProvider

@Composable
fun ContactFormRoute(state: NavKey, stateHolder: BackStack<NavKey>, onShowMessage: (String, String) -> Unit) {
    // Recreated only when state changes.
    val lambdaDispatcher = remember(state) { LambdaDispatcher(state, 24) }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val resolvedViewModelKey = ViewModelStoreProvider.createFactory(viewModelStoreOwner)
    // Starts from the owner's default extras when it exposes them, otherwise from empty extras,
    // and adds the dispatcher to either.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> createExtras(
            viewModelStoreOwner.defaultViewModelCreationExtras,
            lambdaDispatcher
        )
        else -> createExtras(CreationExtras.Empty, lambdaDispatcher)
    }
    // The null key gives one ConfirmExistingUserEmailViewModel per owner; an existing instance is
    // returned without seeing these extras.
    val viewModel = viewModel(
        ConfirmExistingUserEmailViewModel::class,
        viewModelStoreOwner,
        null,
        resolvedViewModelKey,
        creationExtras
    )
    // Remembered per back stack, so recomposition reuses one dispatcher.
    val dispatchingLambda = remember(stateHolder) { DispatchingLambda(stateHolder, 24) }
    EmailCodeRoute(
        null,
        viewModel,
        dispatchingLambda,
        onShowMessage
    )
}
