/*
 * Forwards the token intent and zone unchanged to exchange.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

internal suspend fun AddJalriViaCardViewModel.exchangeInner(
    attemptId: String,
    zoneId: String,
) = exchange(
    attemptId = attemptId,
    zoneId = zoneId,
)
