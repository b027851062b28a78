/*
 * Stores new card digits and brand in shared Compose state and reports the form through onChanged;
 * once the digits reach the brand's maximum length, it marks the field complete and moves focus.
 */
package app.payment.card

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.payment2.CardBrand2

internal class DigitsChangeHandler(
    val focusRequester: FocusRequester,
    val digits: MutableState<String>,
    val cardType: MutableState<CardBrand2>,
    val leftText: MutableState<String>,
    val rightText: MutableState<String>,
    val onChanged: (String, CardBrand2) -> Unit,
    val complete: MutableState<Boolean>,
) : (String, CardBrand2) -> Unit {
    override operator fun invoke(digits: String, newType: CardBrand2) {
        this.digits.value = digits
        cardType.value = newType
        // The digits go first here, ahead of leftText and rightText, and the fresh brand is passed
        // in place of the stored one.
        notifyFormValidity(onChanged, digits, leftText.value, rightText.value, newType)
        if (digits.length == newType.maxLength()) {
            complete.value = true
            focusRequester.requestFocus()
        }
    }
}
