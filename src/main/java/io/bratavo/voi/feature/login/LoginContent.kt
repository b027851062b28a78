package io.bratavo.voi.feature.login

import androidx.compose.runtime.Composable
import login.LoginScreen

@Composable
fun LoginHostFragment.LoginContent() {
    // Arguments are positional, so their order must match LoginScreen's parameters; the consent
    // callback ignores its second value.
    LoginScreen(
        null,
        klarnaLoginProvider,
        googleSignIn,
        { requireActivity().finish() },
        { loginTracker.track() },
        { loginTracker.trackSignIn() },
        { loginTracker.regionId },
        { loginTracker.tokenClientIds },
        { requireActivity().onBackPressedDispatcher.onBackPressed() },
        { url, embedTracker -> embedTracker.viewEmbed(url) },
        { consentsItemData, _ -> loginTracker.trackUserConsents(consentsItemData) }
    )
}
