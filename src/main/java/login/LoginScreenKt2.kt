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
    onNavigateBack: () -> Unit,
    onForgotPassword: () -> Unit,
    onNavigateToSignUp: () -> Unit,
    onNavigateToMarketingSubscriptionScreen: () -> Unit,
    onNavigateToEmailApp: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowVoiToast: (Int, Int) -> Unit,
    onShowVoiAlert: (String, String) -> Unit
) {
    // The list starts with the main login screen as its only entry.
    val navController = rememberNavBackStack(LoginDestination.MainLoginScreen)
    val formState = listOf(rememberSaveableStateHolderNavEntryDecorator<NavKey>(), rememberViewModelStoreNavEntryDecorator<NavKey>())
    // Every parameter except modifier is a key, so a new lambda instance from the caller on any
    // recomposition rebuilds the form state. Callers should pass stable lambdas to keep it.
    val contextualProviders = remember(
        klarnaLoginProvider,
        googleSignIn,
        navController,
        onNavigateBack,
        onForgotPassword,
        onNavigateToSignUp,
        onNavigateToMarketingSubscriptionScreen,
        onNavigateToSupport,
        onShowVoiToast,
        onNavigateToEmailApp,
        onShowVoiAlert
    ) {
        NavEntryProvider(
            navigationState = klarnaLoginProvider,
            navigationScope = googleSignIn,
            backStack = navController,
            onNavigateUp = onNavigateBack,
            onOpenSettings = onForgotPassword,
            onDismiss = onNavigateToSignUp,
            onRefresh = onNavigateToMarketingSubscriptionScreen,
            onReset = onNavigateToSupport,
            onPageSelected = onShowVoiToast,
            onRetry = onNavigateToEmailApp,
            onMove = onShowVoiAlert
        )
    }
    // The same list is the back stack here and the state inside contextualProviders, so both see
    // the same entries.
    NavDisplay(
        backStack = navController,
        modifier = modifier,
        entryDecorators = formState,
        entryProvider = contextualProviders
    )
}
