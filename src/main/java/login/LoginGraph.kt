package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.klarna.signin.KlarnaSignInClient
import app.login.SignInProvider
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    klarnaLoginProvider: KlarnaSignInClient,
    googleSignIn: SignInProvider,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToMarketingSubscriptionScreen: () -> Unit,
    onNavigateToEmailApp: () -> Unit,
    onShowGenericError: () -> Unit,
    onShowVoiToast: (Int, Int) -> Unit,
    onShowVoiAlert: (String, String) -> Unit
) {
    // The list starts with the main login screen as its only entry.
    val backStack = rememberNavBackStack(LoginDestination.MainLoginScreen)
    val entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator<NavKey>(), rememberViewModelStoreNavEntryDecorator<NavKey>())
    // Every parameter except modifier is a key, so a new lambda instance from the caller on any
    // recomposition rebuilds the entry provider. Callers should pass stable lambdas to keep it.
    val entryProvider = remember(
        klarnaLoginProvider,
        googleSignIn,
        backStack,
        onNavigateToPrivacyPolicy,
        onNavigateToTermsAndConditions,
        onNavigateToHome,
        onNavigateToMarketingSubscriptionScreen,
        onShowGenericError,
        onShowVoiToast,
        onNavigateToEmailApp,
        onShowVoiAlert
    ) {
        NavEntryProvider(
            klarnaLoginProvider = klarnaLoginProvider,
            googleSignIn = googleSignIn,
            backStack = backStack,
            onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
            onNavigateToTermsAndConditions = onNavigateToTermsAndConditions,
            onNavigateToHome = onNavigateToHome,
            onNavigateToMarketingSubscription = onNavigateToMarketingSubscriptionScreen,
            onShowGenericError = onShowGenericError,
            onShowVoiToast = onShowVoiToast,
            onNavigateToEmailApp = onNavigateToEmailApp,
            onShowVoiAlert = onShowVoiAlert
        )
    }
    // The same list is the back stack here and the state inside entryProvider, so both see
    // the same entries.
    NavDisplay(
        backStack = backStack,
        modifier = modifier,
        entryDecorators = entryDecorators,
        entryProvider = entryProvider
    )
}
