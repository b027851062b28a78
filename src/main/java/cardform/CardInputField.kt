package cardform

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import os.PrimerTextField
import payment.CardDetails
import payment.CardExpirationDate

/**
 * The Stripe card screen's card input (ShowInfoContent), written from that caller: the card's number, expiry (MMYY)
 * and security code, under the labels of the tree's card fields (app.payment.card.CardFieldsKt, out of the build).
 * Each edit reports whether the card is complete, with its details.
 */
@Composable
fun CardInputField(modifier: Modifier, enabled: Boolean, onCardInputChanged: (Boolean, CardDetails) -> Unit) {
    var number by remember { mutableStateOf("") }
    var expiry by remember { mutableStateOf("") }
    var cvc by remember { mutableStateOf("") }
    val changed = { newNumber: String, newExpiry: String, newCvc: String ->
        number = newNumber
        expiry = newExpiry
        cvc = newCvc
        val month = newExpiry.take(2).toIntOrNull()
        val valid = newNumber.length in 12..19 && newExpiry.length == 4 && month != null && month in 1..12 && newCvc.length in 3..4
        onCardInputChanged(valid, CardDetails(newNumber, CardExpirationDate(newExpiry.drop(2), newExpiry.take(2)), newCvc))
    }
    val digits = KeyboardOptions(keyboardType = KeyboardType.Number)
    Column(modifier) {
        PrimerTextField(number, { changed(it.filter(Char::isDigit).take(19), expiry, cvc) }, label = stringResource(2132017473), enabled = enabled, keyboardOptions = digits)
        Row {
            PrimerTextField(expiry, { changed(number, it.filter(Char::isDigit).take(4), cvc) }, Modifier.weight(1f), label = stringResource(2132018029), enabled = enabled, keyboardOptions = digits)
            PrimerTextField(cvc, { changed(number, expiry, it.filter(Char::isDigit).take(4)) }, Modifier.weight(1f), label = stringResource(2132017846), enabled = enabled, keyboardOptions = digits)
        }
    }
}
