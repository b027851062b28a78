/*
 * Suspending helper that emits ErrorActionClicked on the view model's events; onErrorActionClicked
 * launches it for RETRY.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event

internal suspend fun AddStripeCardViewModel.onErrorActionClickedEvent() {
    events.emit(Event.ErrorActionClicked)
}
