package login

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import confirmemail.ConfirmExistingUserEmailViewModel
import confirmemail.EmailCodeRoute
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The mailed code of an e-mail sign-in (the check-your-e-mail screen's code button opens it). */
@Composable
fun ConfirmExistingUserEmailRoute(navKey: NavKey, backStack: NavBackStack<NavKey>, onShowVoiAlert: (String, String) -> Unit) {
    // Recreated only when navKey changes: the creation callback gives the view model this entry's key.
    val creationCallback = remember(navKey) {
        { factory: ConfirmExistingUserEmailViewModel.ConfirmEmailViewModelFactory -> factory.create(navKey as LoginDestination.ConfirmExistingUserEmailScreen) }
    }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Starts from the owner's default extras when it exposes them, otherwise from empty extras,
    // and adds the dispatcher to either.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(creationCallback)
        else -> CreationExtras.Empty.withCreationCallback(creationCallback)
    }
    // The null key gives one ConfirmExistingUserEmailViewModel per owner; an existing instance is
    // returned without seeing these extras.
    val viewModel = viewModel(
        ConfirmExistingUserEmailViewModel::class,
        viewModelStoreOwner,
        null,
        (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
        creationExtras
    )
    // The code's token is the mailed link's: this graph's token validation (EmailTokenValidationRoute) checks it
    // (the tree's DispatchingLambda case 24).
    val onNavigateToEmailTokenValidation = remember(backStack) {
        { token: String -> backStack.add(LoginDestination.EmailTokenValidationScreen(EmailTokenValidationNavArg(token))); Unit }
    }
    EmailCodeRoute(
        viewModel = viewModel,
        onNavigateToEmailTokenVerificationScreen = onNavigateToEmailTokenValidation,
        onBack = onShowVoiAlert
    )
}
