/*
 * Shows the link-account screen for one back-stack entry. invoke binds the entry's key into a Hilt
 * creation callback. It then asks the activity's default factory for a LinkAccountViewModel in the
 * composition's ViewModelStoreOwner, with that callback in the creation extras. Two lambdas it
 * builds push the e-mail or code screen onto the shared back stack, and home and marketing
 * navigation pass through from the constructor.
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
import app.login.linkaccount.LinkAccountScreen
import app.login.linkaccount.LinkAccountViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class LinkAccountHost(
    val backStack: NavBackStack<NavKey>,
    val navKey: NavKey,
    val onNavigateToHome: () -> Unit,
    val onNavigateToMarketingSubscription: () -> Unit
) {
  
    @Composable
    operator fun invoke(it: NavKey) {
        // Creation callback bound to this entry's key: the link-account view model for its arguments.
        val dispatch = remember(navKey) { { factory: LinkAccountViewModel.Factory -> factory.create(navKey as LoginDestination.LinkAccountScreen) } }
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // With a null key the view model is looked up by class in the owner's store, so dispatch
        // runs only when none exists there yet. navKey must be a LinkAccountScreen and the
        // activity a ComponentActivity, or the casts throw.
        val viewModel: LinkAccountViewModel = viewModel(
            LinkAccountViewModel::class,
            owner,
            null,
            (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Both are keyed on backStack, so they keep the same identity across recompositions until
        // a different back stack is passed: the code screen for the account's e-mail or phone.
        val onNavigateToLinkEmail = remember(backStack) {
            { signInToken: String, maskedEmail: String?, maskedPhone: String?, linkingToken: String ->
                backStack.add(LoginDestination.LinkEmailScreen(LinkEmailNavArgs(signInToken, maskedEmail.orEmpty(), maskedPhone, linkingToken))); Unit
            }
        }
        // A null maskedPhone becomes an empty local number beside empty country fields, and
        // signInToken is passed after linkingToken. The trailing Unit discards the Boolean
        // returned by add, so the lambda fits the expected type.
        val onNavigateToLinkPhone = remember(backStack) {
            { signInToken: String, maskedPhone: String?, linkingToken: String ->
                backStack.add(LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("", "", maskedPhone.orEmpty()), linkingToken, signInToken))); Unit
            }
        }
        LinkAccountScreen(
            viewModel = viewModel,
            onNavigateToHome = onNavigateToHome,
            onNavigateToLinkEmail = onNavigateToLinkEmail,
            onNavigateToLinkPhone = onNavigateToLinkPhone,
            onNavigateToMarketingSubscription = onNavigateToMarketingSubscription,
        )
    }
}
