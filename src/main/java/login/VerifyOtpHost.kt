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
import app.login.otp.OtpVerificationViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import io.bratavo.voi.feature.login.otp.OtpVerificationRoute

class VerifyOtpHost(
    val navKey: NavKey,
    val onShowVoiToast: (Int, Int) -> Unit,
    val onNavigateToHome: () -> Unit,
    val backStack: NavBackStack<NavKey>
) {
  
    /**
     * The creation callback is remembered per navKey, so a new one is built only when the key
     * changes.
     */
    @Composable
    operator fun invoke(it: NavKey) {
        // Creation callback bound to this entry's key: the code screen's view model for its arguments.
        val dispatch = remember(navKey) { { factory: OtpVerificationViewModel.Factory -> factory.create(navKey as LoginDestination.VerifyOtpScreen) } }
        // Without a ViewModelStoreOwner there is no scope for OtpVerificationViewModel, so this
        // fails with IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // A null key gives one OtpVerificationViewModel per owner. The owner's default extras are
        // kept when present, and the callback is added either way.
        val viewModel: OtpVerificationViewModel = viewModel(
            OtpVerificationViewModel::class,
            owner,
            null,
            (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras.withCreationCallback(dispatch)
            else CreationExtras.Empty.withCreationCallback(dispatch),
        )
  
        // Signed in: the graph's way home.
        val onSignedIn = remember(onShowVoiToast, onNavigateToHome) { { _: Boolean -> onNavigateToHome() } }
        // The account is active on another device: this graph's device switch with the sign-in's token and source.
        val onNavigateToDeviceSwitchConfirmation = remember(backStack) {
            { source: AuthenticationProvider, token: String -> backStack.add(LoginDestination.DeviceSwitchConfirmationScreen(DeviceSwitchNavArg(token, source))); Unit }
        }
        val onVerify = remember(backStack) { { token: String -> backStack.add(LoginDestination.EmailInputScreen(EmailInputNavArg(token))); Unit } }
        OtpVerificationRoute(
            viewModel = viewModel,
            onNavigateToHome = onSignedIn,
            onNavigateToDeviceSwitchConfirmation = onNavigateToDeviceSwitchConfirmation,
            onNavigateToEmailVerification = onVerify,
        )
    }
}
