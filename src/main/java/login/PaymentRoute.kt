package login

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.emailtokenvalidation.EmailTokenValidationViewModel
import app.login.emailtokenvalidation.Screen
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

@Composable
fun PaymentRoute(state: NavKey, onBack: () -> Unit, stateHolder: NavBackStack<NavKey>) {
    // Recreated only when state changes: the creation callback gives the view model this entry's key.
    val actionLambda = remember(state) {
        { factory: EmailTokenValidationViewModel.ViewModelFactory -> factory.create(state as LoginDestination.EmailTokenValidationScreen) }
    }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The owner's default extras are used when present, otherwise empty extras; actionLambda is
    // added either way.
    val creationExtras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(actionLambda)
        } else {
            CreationExtras.Empty.withCreationCallback(actionLambda)
        }
    // A null key stores one instance per owner, and any existing instance is returned unchanged.
    val viewModel = viewModel(
        EmailTokenValidationViewModel::class,
        viewModelStoreOwner,
        null,
        (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
        creationExtras
    )
    // Remembered per back stack. Starting over leaves the login options and the phone number
    // screen on the stack (the tree's ServiceFactory case 5).
    val serviceFactory = remember(stateHolder) {
        {
            stateHolder.clear()
            stateHolder.addAll(listOf(LoginDestination.MainLoginScreen, LoginDestination.LoginWithPhoneNumberScreen))
            Unit
        }
    }
    Screen(viewModel, onBack, serviceFactory)
}
