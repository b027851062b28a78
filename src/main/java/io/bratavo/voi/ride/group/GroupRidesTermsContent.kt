package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import android.net.Uri
import app.dispatch4.AppHelpers
import app.dalritec.ui.GroupRidesTermsScreen

@Composable
internal fun GroupRidesTermsFragment.GroupRidesTermsContent(composeView: ComposeView) {
    // Back goes to the activity; a tapped link of the terms opens its page (the screen hands a URL, not
    // the directions this content navigated by; opened as the how-to-park guide opens its city's rules).
    GroupRidesTermsScreen(
        onClose = { requireActivity().onBackPressed() },
        onOpenWebLink = { url: String -> AppHelpers.openUriOrFallback(Uri.parse(url), composeView.context, null) },
    )
}
