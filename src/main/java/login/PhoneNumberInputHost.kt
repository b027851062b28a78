package login

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.login.PhoneNumber
import login.phonenumberinput.PhoneNumberInputScreen
import login.phonenumberinput.PhoneNumberInputViewModel

class PhoneNumberInputHost(
    val navKey: NavKey,
    val backStack: NavBackStack<NavKey>
) {
  
    /**
     * The view model comes from the activity's factory (the app's view models), in this entry's
     * store.
     */
    @Composable
    operator fun invoke(it: NavKey) {
        // Without a ViewModelStoreOwner there is no scope for PhoneNumberInputViewModel, so this fails
        // with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key gives one PhoneNumberInputViewModel per owner. The owner's default extras are kept
        // when it offers them.
        val viewModel: PhoneNumberInputViewModel = viewModel(
            PhoneNumberInputViewModel::class,
            owner,
            null,
            (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else CreationExtras.Empty,
        )
  
        // Keyed on backStack, so it stays the same object across recompositions: the code screen
        // for the number the code was sent to, with the token that sending gave.
        val onNavigateToCodeVerification = remember(backStack) {
            { phone: PhoneNumber, token: String ->
                backStack.add(LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo(phone.countryData.countryCode, phone.countryData.isoCode, phone.localNumber), token)))
                Unit
            }
        }
        PhoneNumberInputScreen(
            viewModel = viewModel,
            onNavigateToCodeVerificationScreen = onNavigateToCodeVerification,
        )
    }
}
