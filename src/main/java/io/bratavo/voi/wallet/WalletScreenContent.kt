/*
 * Composable extension on WalletFragment that obtains the Hilt view model and hands the screen its
 * navigation and snackbar callbacks. Navigation uses either the fragment's helper or its
 * NavController, with the fragment as this.
 */
package io.bratavo.voi.wallet

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarHelper
import io.bratavo.voi.R

/**
 * Resolves [WalletViewModel] and wires the wallet screen callbacks to [WalletFragment]'s navigation helper.
 */
@Composable
fun WalletFragment.WalletScreenContent() {
    val viewModel = hiltViewModel<WalletViewModel>()
    // The callbacks are positional, so their order must match WalletScreen's parameters: pop back
    // to the vouchers sheet with a voucher_changed result, navigate up, payment methods, vouchers,
    // the free vouchers dialog, then the snackbar.
    WalletScreen(
        viewModel,
        eventTracker,
        { navigationHelper.popBackWithValue(this, R.id.vouchersBottomSheet, "voucher_changed", it) },
        { findNavController().navigateUp() },
        { navigationHelper.navigateToFragment(this, R.id.paymentsNavGraph) },
        { navigationHelper.navigateToFragment(this, R.id.nav_item_vouchers) },
        { navigationHelper.navigateToFragment(this, R.id.action_show_free_vouchers_dialog) },
        { title, message -> SnackbarHelper.showSnackbar(this, title, message) },
    )
}
