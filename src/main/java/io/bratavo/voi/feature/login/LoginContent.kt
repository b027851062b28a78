package io.bratavo.voi.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarHelper
import app.webview3.WebDestination
import io.bratavo.voi.R
import io.bratavo.voi.web.WebViewFragment
import login.LoginScreen

@Composable
fun LoginHostFragment.LoginContent() {
    // Arguments are positional, so their order must match LoginScreen's parameters: the legal pages
    // (NavigationAction's two login-host cases), back to the map once signed in, the marketing consent
    // (ConfirmEmailViewModel's case), back, and the two messages, by string id (CallbackFunction's case) and as text (the e-mail code's errors).
    LoginScreen(
        Modifier,
        klarnaLoginProvider,
        googleSignIn,
        { loginTracker.navigateToFragment(this, 2131361957, WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2)) },
        { loginTracker.navigateToFragment(this, 2131361958, WebViewFragment.createArguments(WebDestination.TERMS_AND_CONDITIONS)) },
        { findNavController().popBackStack(R.id.home_label, false) },
        { loginTracker.navigateToFragment(this, 2131361956, null) },
        { requireActivity().onBackPressedDispatcher.onBackPressed() },
        { requireActivity().onBackPressedDispatcher.onBackPressed() },
        { title, message -> SnackbarHelper.showSnackbar(this, getString(title), getString(message)) },
        { title, message -> SnackbarHelper.showSnackbar(this, title, message) }
    )
}
