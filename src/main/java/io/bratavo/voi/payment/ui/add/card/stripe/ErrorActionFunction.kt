/*
 * Runs the action of the error now shown: RETRY launches an ErrorActionClicked emission, DISMISS
 * calls onClose if set, and a null action or non-error state does nothing.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.ErrorActionType
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.UiState
import kotlinx.coroutines.launch

internal fun AddStripeCardViewModel.onErrorActionClicked() {
    when ((state.value as? UiState.ErrorState)?.action) {
        ErrorActionType.RETRY -> launch(coroutineContext) { onErrorActionClickedEvent() }
        ErrorActionType.DISMISS -> onClose?.invoke()
        null -> Unit
    }
}
