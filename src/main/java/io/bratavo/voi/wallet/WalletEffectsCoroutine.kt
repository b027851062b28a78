/*
 * Suspends while the view model's event flow is collected, passing every event to a
 * WalletEffectCollector built from the given callbacks. It returns only when the flow completes,
 * or stops when the calling coroutine is cancelled.
 */
package io.bratavo.voi.wallet

import androidx.compose.ui.platform.SoftwareKeyboardController

/** Collects wallet UI events for [WalletScreen] and forwards them to its callbacks. */
suspend fun WalletEffectsCoroutine(
    viewModel: WalletViewModel,
    onNavigateBack: () -> Unit,
    onOpenPaymentMethods: () -> Unit,
    onShowRedeemCodeInput: () -> Unit,
    onShowVoucherInfo: () -> Unit,
    onCloseScreen: (voucherChanged: Boolean) -> Unit,
    onShowToast: (title: String, message: String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
) {
    // A fresh collector is built on each call, so changed callbacks take effect only when
    // collection restarts.
    viewModel.eventsFlow.collect(
        WalletEffectCollector(
            onNavigateBack = onNavigateBack,
            onOpenPaymentMethods = onOpenPaymentMethods,
            onShowRedeemCodeInput = onShowRedeemCodeInput,
            onShowVoucherInfo = onShowVoucherInfo,
            onCloseScreen = onCloseScreen,
            onShowToast = onShowToast,
            keyboardController = keyboardController,
        ),
    )
}
