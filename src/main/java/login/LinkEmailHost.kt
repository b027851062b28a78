/*
 * Shows the link-e-mail content for one back-stack entry. It builds a LinkEmailViewModel through
 * Hilt from the entry's key. It then hands the content a home callback from the constructor and a
 * lambda that pushes the code screen onto the shared back stack.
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
import app.linkemail.LinkEmailContent
import app.linkemail.LinkEmailViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class LinkEmailHost(
    val navKey: NavKey,
    val onShowVoiToast: (Int, Int) -> Unit,
    val onNavigateToHome: () -> Unit,
    val backStack: NavBackStack<NavKey>
) {
  
    @Composable
    operator fun invoke(it: NavKey) {
        // Hilt creation callback bound to this entry's key: the link-e-mail view model for its arguments.
        val dispatch = remember(navKey) { { factory: LinkEmailViewModel.Factory -> factory.create(navKey as LoginDestination.LinkEmailScreen) } }
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The view model is looked up by class in the owner's store with a null key, so the
        // callback creates it only once per owner. navKey must be a LinkEmailScreen, or the cast
        // inside dispatch throws on creation.
        val viewModel: LinkEmailViewModel = viewModel(
            LinkEmailViewModel::class,
            owner,
            null,
            (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Stays the same object across recompositions until backStack changes: the SMS code screen
        // for the account's phone.
        val onNavigateToVerifyPhoneNumber = remember(backStack) {
            { signInToken: String, linkingToken: String, maskedPhone: String ->
                backStack.add(LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("", "", maskedPhone), linkingToken, signInToken))); Unit
            }
        }
        // The phone lambda passes maskedPhone as it is, beside empty country fields, and Unit
        // replaces the Boolean from add so the lambda fits the expected type.
        LinkEmailContent(
            viewModel = viewModel,
            onNavigateToHome = onNavigateToHome,
            onNavigateToVerifyPhoneNumber = onNavigateToVerifyPhoneNumber,
        )
    }
}
