/*
 * Builds a card-entry form with three text inputs for the card number, expiry and security code,
 * and reports after every edit whether the whole entry is complete. CardFormFields keeps the three
 * strings, the detected brand and one touched flag per input as remembered state. It passes values
 * and error flags down to CardNumberField, ExpiryDateField and CvcField, which send edits back
 * through callbacks. Each callback updates state, may move focus on, and then calls
 * notifyFormChanged, which re-checks all three values and gives the caller a validity flag plus a
 * CardDetails. getBrandIconRes picks the number input's leading icon from the brand.
 */
package app.payment.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.payment2.CardBrand2
import app.ui.callbacks.ActionHandler
import input.InputTextField
import io.sentry.config.b_2
import payment.CardDetails
import payment.CardExpirationDate
import textutil.TextUtils2
import theme.LocalTheme

/**
 * Owns all form state and decides when each input shows an error. An error needs two things: the
 * input has been touched, and it is not empty. An input counts as touched once it loses focus
 * while holding text, or once its value becomes complete. So a half-typed number shows no error
 * until the user leaves it, and clearing an input hides its error again. onFormChanged is called
 * only from the inputs' change callbacks, never from recomposition or focus changes.
 */
@Composable
fun CardFormFields(
    modifier: Modifier,
    focusOnStart: Boolean = false,
    onFormChanged: (isValid: Boolean, details: CardDetails) -> Unit
) {
    var cardNumber by remember { mutableStateOf("") }
    var expiryDate by remember { mutableStateOf("") }
    var cvc by remember { mutableStateOf("") }
    // Starts as EMPTY and is replaced with whatever brand the number input's handler reports on
    // each edit. Both the CVC length rule and the number's display grouping read it.
    var brand by remember { mutableStateOf(CardBrand2.EMPTY) }
    // These flags never reset to false, so after the first blur or completion an input's error
    // shows whenever its non-empty value fails the check.
    var cardNumberTouched by remember { mutableStateOf(false) }
    var expiryTouched by remember { mutableStateOf(false) }
    var cvcTouched by remember { mutableStateOf(false) }

    val numberFr = remember { FocusRequester() }
    val expiryFr = remember { FocusRequester() }
    val cvcFr = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so it runs once on first composition. A later change to focusOnStart does not
    // move focus.
    LaunchedEffect(Unit) {
        if (focusOnStart) numberFr.requestFocus()
    }

    val cardNumberError = cardNumberTouched && cardNumber.length > 0 && !brand.isValidNumber(cardNumber)
    val expiryError = expiryTouched && expiryDate.length > 0 &&
            !b_2.t(TextUtils2.head(2, expiryDate), TextUtils2.tail(2, expiryDate))
    // Flags only a code that is too short for the brand. CvcField's filter keeps entry from going
    // past cvcLength(), but a code stays as entered if the brand later changes to one with a
    // shorter length.
    val cvcError = cvcTouched && cvc.length > 0 && cvc.length < brand.cvcLength()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CardNumberField(
            value = cardNumber,
            brand = brand,
            isError = cardNumberError,
            errorText = if (cardNumberError) stringResource(2132017474) else null,
            onValueChanged = { number, currentBrand ->
                cardNumber = number
                brand = currentBrand
                if (currentBrand.isValidNumber(number)) {
                    // A number that is complete and valid is marked touched right away. Focus then
                    // jumps to the expiry input, so the user moves on without pressing Next.
                    cardNumberTouched = true
                    expiryFr.requestFocus()
                }
                notifyFormChanged(onFormChanged, number, expiryDate, cvc, brand)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(numberFr)
                .onFocusChanged { if (!it.isFocused && cardNumber.isNotEmpty()) cardNumberTouched = true },
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ExpiryDateField(
                value = expiryDate,
                isError = expiryError,
                errorText = if (expiryError) stringResource(2132018030) else null,
                onValueChanged = { date ->
                    expiryDate = date
                    if (b_2.t(TextUtils2.head(2, date), TextUtils2.tail(2, date))) {
                        // The expiry check uses the same head/tail split of the digits as
                        // notifyFormChanged. When it passes, the input is marked touched and focus
                        // moves to the CVC input.
                        expiryTouched = true
                        cvcFr.requestFocus()
                    }
                    notifyFormChanged(onFormChanged, cardNumber, date, cvc, brand)
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(expiryFr)
                    .onFocusChanged { if (!it.isFocused && expiryDate.isNotEmpty()) expiryTouched = true },
            )
            CvcField(
                value = cvc,
                brand = brand,
                isError = cvcError,
                errorText = if (cvcError) stringResource(2132017847) else null,
                onValueChanged = { code ->
                    cvc = code
                    if (code.length == brand.cvcLength()) {
                        // Reaching the brand's exact CVC length ends the form. The keyboard is
                        // hidden instead of moving focus, and the call is skipped when no
                        // controller is available.
                        cvcTouched = true
                        keyboard?.hide()
                    }
                    notifyFormChanged(onFormChanged, cardNumber, expiryDate, code, brand)
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(cvcFr)
                    .onFocusChanged { if (!it.isFocused && cvc.isNotEmpty()) cvcTouched = true },
            )
        }
    }
}

/**
 * Re-validates all three inputs from the values passed in, not from the error flags, so untouched
 * inputs count as well. The details are always sent, even when invalid. For example, a CVC of "12"
 * with a cvcLength() of 3 gives isValid false, yet the CardDetails still carries "12". The head
 * part of the expiry digits becomes the month and the tail part becomes the year.
 */
fun notifyFormChanged(
    onFormChanged: (isValid: Boolean, details: CardDetails) -> Unit,
    cardNumber: String,
    expiryDate: String,
    cvc: String,
    brand: CardBrand2
) {
    val month = TextUtils2.head(2, expiryDate)
    val year = TextUtils2.tail(2, expiryDate)
    onFormChanged(
        brand.isValidNumber(cardNumber) && b_2.t(month, year) && cvc.length == brand.cvcLength(),
        CardDetails(cardNumber, CardExpirationDate(year, month), cvc)
    )
}

/**
 * Wraps InputTextField for the card number. The leading icon and the display grouping both come
 * from the current brand. The grouping array is (4, 10) for AMEX and (4, 8, 12) for every other
 * brand, including EMPTY.
 */
@Composable
fun CardNumberField(
    value: String,
    brand: CardBrand2,
    isError: Boolean,
    errorText: String?,
    onValueChanged: (String, CardBrand2) -> Unit,
    modifier: Modifier,
) {
    InputTextField(
        value = value,
        // The number's own handler keeps its digits and reads the brand from them.
        onValueChange = ActionHandler(1, brand, onValueChanged) as (String) -> Unit,
        modifier = modifier,
        label = stringResource(2132017473),
        errorText = errorText,
        leadingIcon = brand.getBrandIconRes(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        isError = isError,
        visualTransformation = CodeLabelLambda(
            if (brand == CardBrand2.AMEX) intArrayOf(4, 10) else intArrayOf(4, 8, 12)
        ),
        leadingIconTint = Color.Unspecified,
        leadingIconSize = 32.dp,
    )
}

/**
 * Accepts only digit characters. Typing "12/2" reaches the callback as "122", and
 * DatePatternTransformation handles how the stored digits are displayed.
 */
@Composable
fun ExpiryDateField(
    value: String,
    isError: Boolean,
    errorText: String?,
    onValueChanged: (String) -> Unit,
    modifier: Modifier,
) {
    InputTextField(
        value = value,
        onValueChange = { onValueChanged(it.filter { c -> c.isDigit() }) },
        modifier = modifier,
        label = stringResource(2132018029),
        errorText = errorText,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        isError = isError,
        visualTransformation = DatePatternTransformation,
    )
}

/**
 * Ignores any edit that would make the code longer than the brand's cvcLength(). With a length of
 * 3, pasting "1234" leaves the stored value unchanged rather than cutting it down.
 */
@Composable
fun CvcField(
    value: String,
    brand: CardBrand2,
    isError: Boolean,
    errorText: String?,
    onValueChanged: (String) -> Unit,
    modifier: Modifier,
) {
    InputTextField(
        value = value,
        onValueChange = { if (it.length <= brand.cvcLength()) onValueChanged(it) },
        modifier = modifier,
        label = stringResource(2132017846),
        errorText = errorText,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        isError = isError,
    )
}

/**
 * Maps the brand to a drawable resource id for the leading icon. The else branch covers EMPTY and
 * any brand not listed. Because it reads LocalTheme, it must be called from a composable.
 */
@Composable
fun CardBrand2.getBrandIconRes(): Int {
    return when (this) {
        CardBrand2.VISA -> {
            LocalTheme.current.icons
            2131232488
        }
        CardBrand2.MASTERCARD -> {
            LocalTheme.current.icons
            2131232480
        }
        CardBrand2.AMEX -> {
            LocalTheme.current.icons
            2131232472
        }
        CardBrand2.MAESTRO -> {
            LocalTheme.current.icons
            2131232479
        }
        CardBrand2.UNIONPAY -> {
            LocalTheme.current.icons
            2131232484
        }
        else -> {
            LocalTheme.current.icons
            2131232475
        }
    }
}
