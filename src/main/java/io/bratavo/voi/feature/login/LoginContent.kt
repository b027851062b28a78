package io.bratavo.voi.feature.login

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarHelper
import app.webview3.WebDestination
import dialogs.showAlertDialog
import io.bratavo.voi.R
import io.bratavo.voi.web.WebViewFragment
import login.LoginScreen

@Composable
fun LoginHostFragment.LoginContent() {
    // Arguments are positional, so their order must match LoginScreen's parameters: the legal pages
    // (NavigationAction's two login-host cases), back to the map once signed in, the marketing consent
    // (ConfirmEmailViewModel's case), the check-e-mail screen's mail app, back, and the two messages, by string id (CallbackFunction's case) and as text (the e-mail code's errors).
    LoginScreen(
        Modifier,
        klarnaLoginProvider,
        googleSignIn,
        { loginTracker.navigateToFragment(this, 2131361957, WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2)) },
        { loginTracker.navigateToFragment(this, 2131361958, WebViewFragment.createArguments(WebDestination.TERMS_AND_CONDITIONS)) },
        { findNavController().popBackStack(R.id.home_label, false) },
        { loginTracker.navigateToFragment(this, 2131361956, null) },
        { openEmailApp() },
        { requireActivity().onBackPressedDispatcher.onBackPressed() },
        { title, message -> SnackbarHelper.showSnackbar(this, getString(title), getString(message)) },
        { title, message -> SnackbarHelper.showSnackbar(this, title, message) }
    )
}

/** Opens the rider's mail app, as the tree's login host lambda (DependencyProvider case 6) does; without one, an alert says so. */
private fun LoginHostFragment.openEmailApp() {
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addCategory(Intent.CATEGORY_APP_EMAIL)
    }
    try {
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        showAlertDialog(getString(2132020472), getString(2132018919))
    }
}
