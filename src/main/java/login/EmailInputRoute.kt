/*
 * Resolves the e-mail input screen's view model for one back-stack entry and renders EmailScreen
 * with its navigation callbacks. A creation callback carries the entry's key through creation
 * extras to the view model's factory, and the composition's view model store owner keeps the
 * instance. Choosing an existing user pushes the check-your-e-mail destination with the token onto
 * the shared back stack; home and marketing navigation are handed to the caller.
 */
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
import app.login.emailinput.EmailScreen
import feature.login.emailinput.EmailInputViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The e-mail input screen of the login graph (the e-mail address a phone sign-in asks for). */
@Composable
fun EmailInputRoute(navKey: NavKey, onNavigateToHome: () -> Unit, onNavigateToMarketingSubscription: () -> Unit, backStack: NavBackStack<NavKey>) {
    // Recreated only when navKey changes: the creation callback gives the view model this entry's key.
    val creationCallback = remember(navKey) { { factory: EmailInputViewModel.Factory -> factory.create(navKey as LoginDestination.EmailInputScreen) } }
    // Throws IllegalStateException when composition provides no owner, so this route must run
    // inside a scope that supplies one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Both branches attach creationCallback, which is how navKey reaches
    // EmailInputViewModel.Factory.
    val creationExtras = when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras.withCreationCallback(creationCallback)
        else -> CreationExtras.Empty.withCreationCallback(creationCallback)
    }
    // With no key, a view model already in this owner is returned unchanged, so creationCallback
    // runs only on first creation.
    val resolvedViewModel = viewModel(EmailInputViewModel::class, viewModelStoreOwner, null,
        (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory, creationExtras)
    // The mailed link's session: the check-your-e-mail screen.
    val onNavigateToExistingUser = remember(backStack) { { token: String -> backStack.add(LoginDestination.ExistingUserEmailScreen(ExistingUserEmailNavArgs(token))); Unit } }
    EmailScreen(
        viewModel = resolvedViewModel,
        onNavigateToHome = onNavigateToHome,
        onNavigateToMarketingSubscription = onNavigateToMarketingSubscription,
        onNavigateToExistingUser = onNavigateToExistingUser,
    )
}
