// A stand-in for Braintree's v5 card module (com.braintreepayments.api.card), which no registry
// serves (only Braintree 4.x is): only the members the app calls. There is no gateway to send the
// card to: it is tokenized here, and the answer is a nonce for it (a card number that fails the
// Luhn check, or a client token that is missing, fails as the gateway would). The nonce ends with the
// card's last four digits.
package com.braintreepayments.api.card

import android.content.Context
import com.braintreepayments.api.core.ErrorWithResponse
import java.util.UUID

class CardClient(context: Context, private val authorization: String) {

    fun tokenize(card: Card, callback: CardTokenizeCallback) {
        val number = card.number.orEmpty()
        val valid = authorization.isNotEmpty() && number.length in 12..19 &&
            number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
        callback.onCardResult(
            if (valid) CardResult.Success(CardNonce("tokencc_" + UUID.randomUUID() + "_" + number.takeLast(4), number.takeLast(4)))
            else CardResult.Failure(ErrorWithResponse(422, "Credit card number is invalid"))
        )
    }
}

class Card {
    var number: String? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
    var cvv: String? = null
}

/** The tokenized card: its nonce and last four digits. */
class CardNonce(val string: String, val lastFour: String)

sealed class CardResult {
    class Success(val nonce: CardNonce) : CardResult()
    class Failure(val error: Exception) : CardResult()
}

fun interface CardTokenizeCallback {
    fun onCardResult(cardResult: CardResult)
}
