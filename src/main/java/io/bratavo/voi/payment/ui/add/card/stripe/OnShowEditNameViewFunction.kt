/*
 * Non-suspending entry for the form's back action: launches a coroutine that emits ShowEditName.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import kotlinx.coroutines.launch

internal fun AddStripeCardViewModel.onShowEditNameView() {
    launch(coroutineContext) { onShowEditNameViewEvent() }
}
