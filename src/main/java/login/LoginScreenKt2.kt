package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.browser.AppUtils
import app.klarna.signin.KlarnaSignInClient
import app.login.SignInProvider
import app.dorlenex.AppTheme
import app.utils.InternalUtils
import decorators.EntryDecorators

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
    onShowVoiToast: (String, String) -> Unit,
    onShowVoiAlert: (String, String) -> Unit
) {
    // The list starts with HomeKey as its only entry.
    val navController = AppUtils.rememberSaveableList(*arrayOf(CodeLabelLambda.HomeKey))
    val formState = listOf(*arrayOf(InternalUtils.rememberSaveableHolder(), EntryDecorators.rememberEntryDecorator()))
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
        AccountFormState(
            content = klarnaLoginProvider,
            key = googleSignIn,
            state = navController,
            stateHolder = onNavigateBack,
            onPaymentSuccess = onForgotPassword,
            action = onNavigateToSignUp,
            actionHandler = onNavigateToMarketingSubscriptionScreen,
            activityProvider = onNavigateToSupport,
            flagProvider = onShowVoiToast,
            tripDataStore = onNavigateToEmailApp,
            lambdaLauncher = onShowVoiAlert
        )
    }
    // The same list is the back stack here and the state inside contextualProviders, so both see
    // the same entries.
    AppTheme.EntryDisplay(
        backStack = navController,
        modifier = modifier,
        attributes = formState,
        content = contextualProviders
    )
}
