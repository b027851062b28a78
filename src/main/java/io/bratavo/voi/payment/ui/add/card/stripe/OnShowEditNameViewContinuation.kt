/*
 * Suspending helper that emits ShowEditName on the view model's events; onShowEditNameView
 * launches it.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event

internal suspend fun AddStripeCardViewModel.onShowEditNameViewEvent() {
    events.emit(Event.ShowEditName)
}
