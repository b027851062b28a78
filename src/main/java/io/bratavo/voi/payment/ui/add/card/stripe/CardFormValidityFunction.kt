/*
 * Handles card input changes: a valid form is turned into Stripe CardParams stored on the view
 * model, and the Form state's isValid flag is updated either way.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import com.stripe.android.model.CardParams
import payment.CardDetails
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.UiState.Form

internal fun AddStripeCardViewModel.onCardFormValidityChanged(isValid: Boolean, cardDetails: CardDetails) {
    // An invalid form keeps the last built cardParams; only isValid changes.
    if (isValid) {
        // expirationDate destructures as year then month, and toInt throws on non-numeric text.
        val (year, month) = cardDetails.expirationDate
        cardParams = CardParams(
            number = cardDetails.number,
            expMonth = month.toInt(),
            expYear = year.toInt(),
            cvc = cardDetails.cvc
        )
    }
    val current = state.value
    if (current is Form) {
        state.value = current.copy(isValid = isValid)
    }
}
