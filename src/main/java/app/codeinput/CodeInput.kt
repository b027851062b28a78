/*
 * Shows a fixed-length numeric code as a row of boxes drawn over a single text field. CodeInput
 * turns each edit into a call to onTextChanged, along with a flag telling whether the text has
 * exactly codeDigits characters. The caller owns the code string and must pass the new text back
 * in, because the boxes are drawn only from the code parameter. The decoration box draws one
 * CodeBox per digit in place of the field's own text, and highlights the box at the next empty
 * position.
 */
package app.codeinput

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import apptheme.LocalAppTypography
import app.ui.theme.Colors
import app.ui.theme.Dimens

@Composable
fun CodeInput(code: String, codeDigits: Int = 6, focused: Boolean = true, onTextChanged: (String, Boolean) -> Unit) {
    // Cursor is always placed after the last entered digit
    val textFieldValue = TextFieldValue(code, TextRange(code.length))

    // Keyed on codeDigits and onTextChanged, so the lambda is rebuilt when either changes. With 6
    // digits, "12345" reports false and "123456" reports true.
    val onValueChange = remember(codeDigits, onTextChanged) {
        { value: TextFieldValue ->
            onTextChanged(value.text, value.text.length == codeDigits)
        }
    }

    BasicTextField(value = textFieldValue, onValueChange = onValueChange, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), decorationBox = {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Box i shows the i-th character or stays empty. Only the box at index code.length is
            // highlighted, so "12" highlights the third box, and a full code highlights none.
            repeat(codeDigits) { digitIndex ->
                val letter = if (digitIndex >= code.length) "" else code[digitIndex].toString()
                CodeBox(letter, focused && code.length == digitIndex)

                Spacer(Modifier.size(Dimens.spacing))
            }
        }
    })
}

@Composable
fun CodeBox(letter: String, focused: Boolean) {
    // The text takes the same colour as the border, so a focused box stands out in both.
    val borderColor = if (focused) Colors.cream else Colors.black2
    val size = 38.dp

    Column(modifier = Modifier.size(size), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            letter,
            modifier = Modifier.fillMaxWidth(1.0f).border(3.dp, borderColor, RoundedCornerShape(8)),
            color = borderColor,
            style = LocalAppTypography.current.h1,
            textAlign = TextAlign.Center
        )
    }
}
