package io.bratavo.voi.wallet

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Resolves [WalletViewModel] and wires the wallet screen callbacks to [WalletFragment]'s navigation helper.
 */
@Composable
fun WalletFragment.WalletScreenContent() {
    // The view model comes from the nearest ViewModelStoreOwner, so it is reused across
    // recompositions rather than rebuilt.
    val viewModel = hiltViewModel<WalletViewModel>()
    // The arguments are positional, so their order must match WalletScreen's parameters. Here,
    // `this` is the enclosing WalletFragment.
    WalletScreen(
        viewModel,
        eventTracker,
        { navigationHelper.closeWallet(it) },
        { navigationHelper.navigateUp() },
        { navigationHelper.openPaymentMethodFromWalletAsParent() },
        { navigationHelper.openRedeemCodeInput() },
        { navigationHelper.showVoucherInformation(this) },
        { title, message -> navigationHelper.showMessage(title, message) },
    )
}
