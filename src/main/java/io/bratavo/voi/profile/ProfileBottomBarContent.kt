package io.bratavo.voi.profile

import androidx.compose.runtime.Composable
import app.profile.ProfileScreen

@Composable
fun ProfileBottomBarFragment.ProfileBottomBarContent(dismissiblePadding: Double?) {
    // Binds ProfileScreen to this fragment's click handlers and card-view dispatch. The first
    // positional argument is always null. dismissiblePadding is passed through unchanged, null
    // included.
    ProfileScreen(
        null,
        viewModel = viewModel,
        onProfileClicked = this::onProfileClicked,
        onWalletClicked = this::onWalletClicked,
        onAddPaymentMethodClicked = this::onAddPaymentMethodClicked,
        onPaymentMethodsClicked = this::onPaymentMethodsClicked,
        onTripHistoryClicked = this::onTripHistoryClicked,
        onSubscriptionsClicked = this::onSubscriptionsClicked,
        onSettingsClicked = this::onSettingsClicked,
        onFeedbackClicked = this::onFeedbackClicked,
        onHelpCentreClicked = this::onHelpCentreClicked,
        onAboutClicked = this::onAboutClicked,
        dismissiblePadding = dismissiblePadding,
        onCardViewed = this::dispatch
    )
}
