/*
 * Renders a phone-number question: the question title, a bordered row with an optional flag emoji
 * and a single-line text field, and an error message that animates in under the field. The caller
 * owns the answer. Each edit goes out through onEntryChanged with the question id and the raw
 * text. The field then rebuilds its value from uiState.answerText on the next composition. When
 * the field loses focus after having had it, onInputFinished fires. The number is formatted only
 * for display, by PhoneNumberVisualTransformation, using the device region code and an injected
 * PhoneNumberUtil.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme
import com.telrofen.welcome_sdk.commons.utils.AppInfoProvider
import com.telrofen.welcome_sdk.ui.dynamic_forms.PhoneNumberVisualTransformation
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.components.EmojiView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.compose.koinInject

@Composable
internal fun FormsPhoneInputScreen(
    uiState: FormsPhoneInputUiState,
    onEntryChanged: (id: String, answer: String) -> Unit,
    onInputFinished: (id: String) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {

        // Only the text goes upward, paired with uiState.id. Selection and composition are
        // dropped, so a keystroke appears only once the caller writes it back into
        // uiState.answerText.
        val onInputChanged: (TextFieldValue) -> Unit = { newValue ->
            onEntryChanged(uiState.id, newValue.text)
        }

        Text(
            text = uiState.questionText,
            style = ComposeTheme.typography().title().copy(
                color = ComposeTheme.colorScheme().primaryText(),
            ),
        )

        Spacer(modifier = Modifier.height(8.dp))

        PhoneTextField(
            uiState = uiState,
            onInputChanged = onInputChanged,
            onInputFinished = onInputFinished,
        )

        // Both conditions must hold, so an empty field never shows the error even if it would not
        // validate. A non-empty invalid answer, for example "12", shows it.
        AnimatedVisibility(
            visible = !uiState.isValid() && uiState.hasAnswer(),
        ) {
            VNErrorMessage(
                errorMessageResId = R.string.VN_Forms_Input_TextFieldValidation,
                color = ComposeTheme.colorScheme().errorColor(),
                style = ComposeTheme.typography().body().copy(
                    fontWeight = FontWeight.l,
                ),
            )
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun PhoneTextField(
    uiState: FormsPhoneInputUiState,
    onInputChanged: (TextFieldValue) -> Unit,
    onInputFinished: (id: String) -> Unit,
) {
    // This flag is remembered across recompositions and starts false. The focus callback Compose
    // sends when the field first attaches, reporting no focus, therefore does not trigger
    // onInputFinished.
    val hasBeenFocused = remember { mutableStateOf(false) }
    // The border and the field background share one shape, so their rounded corners line up.
    val passcodeShape = RoundedCornerShape(8.dp)
    val textFieldModifier = Modifier
        .border(
            width = 2.dp,
            color = ComposeTheme.colorScheme().border(),
            shape = passcodeShape,
        )
        .padding(16.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = textFieldModifier,
    ) {
        // The flag is optional, and the spacer sits inside the let. Without an emoji, the text
        // field starts right at the row padding with no gap.
        uiState.flagEmoji?.let { emoji ->
            EmojiView(
                text = emoji,
                style = ComposeTheme.typography().body(),
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The interaction source is remembered so that BasicTextField keeps the same instance
        // across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val passcodeStrokeModifier = Modifier
            .fillMaxWidth()
            .background(
                color = ComposeTheme.colorScheme().inputBackground(),
                shape = passcodeShape,
            )
            .onFocusChanged { focusState ->
                // Report the finished input only when focus is lost after the field had it
                if (!focusState.a()) {
                    if (hasBeenFocused.value) {
                        onInputFinished(uiState.id)
                    }
                }
                // This update runs after the check so that the check compares against the previous
                // focus state. If it ran first, a focus loss would already read false, and
                // onInputFinished would never be called.
                hasBeenFocused.value = focusState.a()
            }

        // The value is rebuilt on every composition with the caret placed after the last
        // character. For example, an answer of "5551234" gives TextRange(7), so the caret ends up
        // at the end after each recomposition.
        val inputText = TextFieldValue(
            text = uiState.answerText,
            selection = TextRange(uiState.answerText.length),
        )
        BasicTextField(
            value = inputText,
            onValueChange = onInputChanged,
            textStyle = ComposeTheme.typography().body().copy(
                fontWeight = FontWeight.l,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.g(),
            ),
            modifier = passcodeStrokeModifier,
            singleLine = true,
            visualTransformation = PhoneNumberVisualTransformation(
                AppInfoProvider.getRegionCode(LocalContext.current),
                koinInject<PhoneNumberUtil>(),
            ),
            interactionSource = interactionSource
        )
    }
}


/**
 * This preview renders the screen with FormsPhoneInputUiState.previewData() and callbacks that do
 * nothing, so typing in the preview does not change the shown answer.
 */
@Composable
private fun Preview_FormsPhoneInputScreen() {
    FormsPhoneInputScreen(
        uiState = FormsPhoneInputUiState.previewData(),
        onEntryChanged = { _, _ -> },
        onInputFinished = {},
    )
}
