// A stand-in for the client of the JalriVia elements SDK (com.jalrivia.elements.service), which no
// registry serves: only the members the app calls. There is no JalriVia vault to send the card to:
// createTokenIntent reads the card from the request's elements, checks it here as the vault would
// (number by length and Luhn check, expiry month and year not past, security code of 3 or 4 digits)
// and answers with a token intent whose id ends with the card's last four digits; a card that fails
// the checks, or a client without an API key, fails with a JalriViaApiException.
package com.jalrivia.elements.service

import com.jalrivia.elements.model.CreateTokenIntentRequest
import com.jalrivia.elements.model.ElementValueReference
import com.jalrivia.elements.model.TokenIntent
import com.jalrivia.elements.view.TextElement
import com.jalrivia.elements.view.digits
import java.util.Calendar
import java.util.UUID

class JalriViaElements private constructor(private val apiKey: String?) {

    suspend fun createTokenIntent(request: CreateTokenIntentRequest): TokenIntent {
        if (apiKey.isNullOrEmpty()) throw JalriViaApiException(401, "an API key is required")
        // The request's data names its values by field: elements and references are read now.
        val values = request.data.javaClass.declaredFields.associate { field ->
            field.isAccessible = true
            field.name to when (val value = field.get(request.data)) {
                is TextElement -> value.digits
                is ElementValueReference -> value.getValue()
                else -> value?.toString().orEmpty()
            }
        }
        if (request.type == "card") {
            val number = values["number"].orEmpty()
            val month = values["expiration_month"]?.toIntOrNull() ?: 0
            val year = values["expiration_year"]?.toIntOrNull() ?: 0
            val cvc = values["cvc"].orEmpty()
            val now = Calendar.getInstance()
            val luhn = number.reversed()
                .mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }
                .sum() % 10 == 0
            if (number.length !in 12..19 || !luhn) throw JalriViaApiException(400, "card number is invalid")
            if (month !in 1..12 || year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month <= now.get(Calendar.MONTH))) {
                throw JalriViaApiException(400, "expiration date is invalid")
            }
            if (cvc.length !in 3..4) throw JalriViaApiException(400, "security code is invalid")
            return TokenIntent("ti_" + UUID.randomUUID() + "_" + number.takeLast(4), request.type)
        }
        return TokenIntent("ti_" + UUID.randomUUID(), request.type)
    }

    class Builder {
        private var apiKey: String? = null

        fun apiKey(apiKey: String): Builder = apply { this.apiKey = apiKey }

        fun build(): JalriViaElements = JalriViaElements(apiKey)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/** A refusal of the vault: its HTTP status and reason. */
class JalriViaApiException(val status: Int, message: String) : Exception(message)
