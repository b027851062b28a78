/*
 * Maps each wallet UI event to one of the screen callbacks passed in. It keeps no mutable state
 * and runs each callback directly inside emit, so a slow callback delays handling of the next
 * event.
 */
package io.bratavo.voi.wallet

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [WalletViewModel.UiEvent]s and forwards them to the screen callbacks.
 */
class WalletEffectCollector(
    private val onNavigateBack: () -> Unit,
    private val onOpenPaymentMethods: () -> Unit,
    private val onShowRedeemCodeInput: () -> Unit,
    private val onShowVoucherInfo: () -> Unit,
    private val onCloseScreen: (Boolean) -> Unit,
    private val onShowToast: (String, String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
) : FlowCollector<WalletViewModel.UiEvent> {

    /**
     * SetKeyboardVisibility with shouldShow true does nothing; with false it hides the keyboard,
     * and a null controller turns that into a no-op as well.
     */
    override suspend fun emit(action: WalletViewModel.UiEvent) {
        when (action) {
            WalletViewModel.UiEvent.NavigateBack -> onNavigateBack()
            WalletViewModel.UiEvent.OpenPaymentMethods -> onOpenPaymentMethods()
            WalletViewModel.UiEvent.ShowRedeemCodeInput -> onShowRedeemCodeInput()
            WalletViewModel.UiEvent.ShowVoucherInfo -> onShowVoucherInfo()
            is WalletViewModel.UiEvent.CloseScreen -> onCloseScreen(action.voucherChanged)
            is WalletViewModel.UiEvent.ShowToastMessage -> onShowToast(action.title, action.message)
            is WalletViewModel.UiEvent.SetKeyboardVisibility ->
                if (!action.shouldShow) keyboardController?.hide()
        }
    }
}
