/*
 * Shows an undecorated text field inside a rounded tertiary box, and the field asks for focus when
 * it first appears. The caller owns the text: the field shows `text` and reports each edit through
 * `onTextChange`, so typed characters appear only once the caller passes them back. The keyboard
 * options ask for capital letters and an ASCII keyboard. These only steer the keyboard and do not
 * filter the text.
 */
package app.camera3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.ui.theme.AppTheme
import app.ui.theme3.DimensionsLocal

@Composable
fun ManualCodeField(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
) {
    // Request focus once so the keyboard opens when the field is shown
    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once each time the field enters composition, not on recomposition.
    // By then the focusRequester modifier below is attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // RoundedCornerShape(21) rounds the corners by 21 percent. The padding comes after the
    // background, so it insets the field within the tinted box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.tertiary.color, RoundedCornerShape(21))
            .padding(DimensionsLocal.current.spacing.size4)
    ) {
        // The decorationBox draws only the inner field, with no placeholder or label.
        BasicTextField(
            value = text,
            onValueChange = { onTextChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                keyboardType = KeyboardType.Ascii,
            ),
            decorationBox = { innerTextField -> innerTextField() },
        )
    }
}
