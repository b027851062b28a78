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
fun EmailTokenValidationRoute(navKey: NavKey, onNavigateToHome: () -> Unit, backStack: NavBackStack<NavKey>) {
    // Recreated only when navKey changes: the creation callback gives the view model this entry's key.
    val creationCallback = remember(navKey) {
        { factory: EmailTokenValidationViewModel.ViewModelFactory -> factory.create(navKey as LoginDestination.EmailTokenValidationScreen) }
    }
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The owner's default extras are used when present, otherwise empty extras; creationCallback is
    // added either way.
    val creationExtras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(creationCallback)
        } else {
            CreationExtras.Empty.withCreationCallback(creationCallback)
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
    val onStartOver = remember(backStack) {
        {
            backStack.clear()
            backStack.addAll(listOf(LoginDestination.MainLoginScreen, LoginDestination.LoginWithPhoneNumberScreen))
            Unit
        }
    }
    Screen(viewModel, onNavigateToHome, onStartOver)
}
