package io.bratavo.voi.profile

import android.net.Uri
import androidx.compose.runtime.Composable
import app.dispatch4.AppHelpers.openUriOrFallback
import app.profile.ProfileScreen
import io.bratavo.voi.R

@Composable
fun ProfileBottomBarFragment.ProfileBottomBarContent(dismissiblePadding: Double?) {
    // Binds ProfileScreen to this fragment's navigation: each request opens its destination in
    // main_navigation through the navigation helper; card and feedback links open outside the
    // app. dismissiblePadding (the banner's image ratio) is passed through unchanged, null included.
    ProfileScreen(
        viewModel = viewModel,
        onNavigateToSettings = { navigationHelper.navigateToFragment(this, R.id.settings_fragment) },
        onNavigateToWallet = { navigationHelper.navigateToFragment(this, R.id.nav_item_vouchers) },
        onNavigateToReceipts = { navigationHelper.navigateToFragment(this, R.id.idl_ride_history) },
        onNavigateToInbox = { navigationHelper.navigateToFragment(this, R.id.inboxFragment) },
        onNavigateToDiscounts = { navigationHelper.navigateToFragment(this, R.id.nav_item_vouchers) },
        onNavigateToInviteFriend = { navigationHelper.navigateToFragment(this, R.id.invite_friends_entry_point) },
        // The ride modes screen the profile opens (talviViaFragment) is not in the graph.
        onNavigateToSpeedMode = { },
        onNavigateToActivityScore = { navigationHelper.navigateToFragment(this, R.id.activityScoreFragment) },
        onNavigateToCardDestination = { openUriOrFallback(Uri.parse(it), requireContext(), null) },
        onNavigateToFeedbackForm = { openUriOrFallback(Uri.parse(it), requireContext(), null) },
        balance = dismissiblePadding,
        onDismissCard = null,
    )
}
