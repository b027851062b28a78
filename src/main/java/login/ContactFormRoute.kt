package login

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.os.bundleOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import confirmemail.ConfirmExistingUserEmailViewModel
import confirmemail.EmailCodeRoute
import dagger.hilt.android.lifecycle.withCreationCallback
import io.bratavo.voi.R
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The mailed code of an e-mail sign-in (the check-your-e-mail screen's code button opens it). */
@Composable
fun ContactFormRoute(state: NavKey, stateHolder: NavBackStack<NavKey>, onShowMessage: (String, String) -> Unit) {
    // Recreated only when state changes: the creation callback gives the view model this entry's key.
    val lambdaDispatcher = remember(state) {
        { factory: ConfirmExistingUserEmailViewModel.ConfirmEmailViewModelFactory -> factory.create(state as LoginDestination.ConfirmExistingUserEmailScreen) }
    }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Starts from the owner's default extras when it exposes them, otherwise from empty extras,
    // and adds the dispatcher to either.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(lambdaDispatcher)
        else -> CreationExtras.Empty.withCreationCallback(lambdaDispatcher)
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
    // The code's token is the mailed link's: token validation, where the link opens it (the graph's
    // EmailTokenValidationFragment, as MainActivity opens it for the link; this graph's own
    // token-validation screen, PaymentRoute, is out of the build).
    val view = LocalView.current
    val dispatchingLambda = remember(stateHolder) {
        { token: String -> view.findNavController().navigate(R.id.id_7f0a03a1, bundleOf("email_verification_token" to token)) }
    }
    EmailCodeRoute(
        viewModel = viewModel,
        onNavigateToEmailTokenVerificationScreen = dispatchingLambda,
        onBack = onShowMessage
    )
}
