/*
 * Bundles the card number, expiry month and year, and security code elements into one value that
 * JalriViaCardCollector sends as a token intent's data.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import com.jalrivia.elements.model.ElementValueReference
import com.jalrivia.elements.view.CardNumberElement
import com.jalrivia.elements.view.CardVerificationCodeElement

class CardFormInputs internal constructor(
    private val number: CardNumberElement,
    private val expiration_month: ElementValueReference,
    private val expiration_year: ElementValueReference,
    private val cvc: CardVerificationCodeElement,
)
