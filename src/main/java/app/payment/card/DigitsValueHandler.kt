/*
 * Stores a field's digits, reports the form through onChanged with the stored brand, and at
 * exactly four digits marks the field complete and moves focus.
 */
package app.payment.card

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.payment2.CardBrand2

internal class DigitsValueHandler(val focusRequester: FocusRequester, val digits: MutableState<String>, val leftText: MutableState<String>, val rightText: MutableState<String>, val cardType: MutableState<CardBrand2>, val onChanged: (String, CardBrand2) -> Unit, val complete: MutableState<Boolean>) :
    (String) -> Unit {
    override operator fun invoke(digits: String) {
        this.digits.value = digits
        // The digits are passed second here, between leftText and rightText, unlike in the
        // card-number handler.
        notifyFormValidity(onChanged, leftText.value, digits, rightText.value, cardType.value)
        if (digits.length == 4) {
            complete.value = true
            focusRequester.requestFocus()
        }
    }
}
