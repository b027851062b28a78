/*
 * Turns a submit press into the start of a card attempt. Each press reads the expiry month and
 * year and maps the brand to a label. Only while the form shows input does it store that label,
 * clear the provider, show the gathering step and launch startAttempt.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import androidx.compose.runtime.MutableState
import app.payment2.CardBrand2
import com.jalrivia.elements.view.CardExpirationDateElement
import com.jalrivia.elements.view.CardNumberElement
import com.jalrivia.elements.view.CardVerificationCodeElement
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel.Step
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel.UiState
import kotlinx.coroutines.launch

/**
 * Collects the card input elements and starts an attempt while the input form is shown.
 */
internal class StartAttemptAction(
    private val viewModel: AddJalriViaCardViewModel,
    private val cardNumberElement: CardNumberElement,
    private val expirationDateElement: CardExpirationDateElement,
    private val verificationCodeElement: CardVerificationCodeElement,
    private val cardBrand: MutableState<CardBrand2>,
) : () -> Unit {
    override fun invoke() {
        val cardFields = CardFormInputs(
            cardNumberElement,
            expirationDateElement.month(),
            expirationDateElement.year(),
            verificationCodeElement,
        )
        // Inside this when, cardBrand is still the constructor's state, because the local of the
        // same name only starts after it; AMEX, for example, gives "american express".
        val cardBrand = when (cardBrand.value) {
            CardBrand2.VISA -> "visa"
            CardBrand2.MASTERCARD -> "mastercard"
            CardBrand2.AMEX -> "american express"
            // This version's CardBrand2 has no Discover, JCB or Diners Club: those cards are "unknown".
            CardBrand2.UNION_PAY -> "unionpay"
            else -> "unknown"
        }
        with(viewModel) {
            // Loading is set before the launch, so a second press during an attempt does nothing.
            if (uiState.value is UiState.Input) {
                cardBrandLabel = cardBrand
                paymentProvider = null
                setStep(step = Step.GATHER_INFORMATION)
                launch {
                    startAttempt(cardFields)
                }
            }
        }
    }
}
