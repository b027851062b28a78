/*
 * Suspending helper that emits ExitConfirm on the view model's events, for callers already inside
 * a coroutine.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event

internal suspend fun AddStripeCardViewModel.onExitConfirmEvent() {
    events.emit(Event.ExitConfirm)
}
