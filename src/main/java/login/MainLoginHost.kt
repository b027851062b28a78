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
import app.klarna.signin.KlarnaSignInClient
import app.login.SignInProvider

class MainLoginHost(
    val klarnaLoginProvider: KlarnaSignInClient,
    val googleSignIn: SignInProvider,
    val backStack: NavBackStack<NavKey>,
    val onNavigateToPrivacyPolicy: () -> Unit,
    val onNavigateToTermsAndConditions: () -> Unit,
    val onNavigateToHome: () -> Unit,
    val onNavigateToMarketingSubscription: () -> Unit,
    val onShowGenericError: () -> Unit
) {
  
    @Composable
    operator fun invoke(it: NavKey) {
        // Without a ViewModelStoreOwner there is no scope for the login view model, so this fails with
        // IllegalStateException.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Unlike the other hosts, no creation callback is attached: LoginViewModel does not depend on
        // any navKey. A null key gives one instance per owner.
        val viewModel: LoginViewModel = viewModel(
            LoginViewModel::class,
            owner,
            null,
            (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else CreationExtras.Empty,
        )
  
        // All three are keyed on backStack only (the phone screen, the link-account screen, the device
        // switch). klarnaLoginProvider, googleSignIn and the five constructor callbacks reach LoginScreen
        // unchanged, without remember.
        val onNavigateToLoginWithPhone = remember(backStack) { { backStack.add(LoginDestination.LoginWithPhoneNumberScreen); Unit } }
        val onNavigateToLinkAccount = remember(backStack) {
            { maskedPhone: String?, maskedEmail: String?, signInToken: String ->
                backStack.add(LoginDestination.LinkAccountScreen(LinkAccountNavArgs(signInToken, maskedPhone, maskedEmail))); Unit
            }
        }
        // The account is active on another device: this graph's device switch with the sign-in's token and source.
        val onNavigateToDeviceSwitchConfirmation = remember(backStack) {
            { source: AuthenticationProvider, token: String -> backStack.add(LoginDestination.DeviceSwitchConfirmationScreen(DeviceSwitchNavArg(token, source))); Unit }
        }
        LoginScreen(
            viewModel = viewModel,
            klarnaLogin = klarnaLoginProvider,
            googleSignIn = googleSignIn,
            onNavigateToLoginWithPhoneScreen = onNavigateToLoginWithPhone,
            onNavigateToLinkAccountScreen = onNavigateToLinkAccount,
            onNavigateToPrivacyPolicyScreen = onNavigateToPrivacyPolicy,
            onNavigateToTermsAndConditionsScreen = onNavigateToTermsAndConditions,
            onNavigateToHomeScreen = onNavigateToHome,
            onNavigateToMarketingSubscriptionScreen = onNavigateToMarketingSubscription,
            onNavigateToDeviceSwitchConfirmationScreen = onNavigateToDeviceSwitchConfirmation,
            onShowGenericError = onShowGenericError,
        )
    }
}
