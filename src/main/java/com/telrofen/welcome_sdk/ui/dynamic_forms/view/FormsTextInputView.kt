/*
 * Renders one text question of a dynamic form as a title, a text field and an error line that is
 * shown while the state reports itself invalid. The field's value is read from state.answer on
 * each composition. Edits and focus loss go out through the two callbacks, each tagged with
 * state.id. The only state held here is a local focus flag. The state's input type chooses the
 * keyboard type, capitalization, line mode, height, placeholder and error message.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.extensions.conditional
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme.ThemeColors
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme.ThemeTypography
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.TextInputType
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.components.IncodeTextField

@Composable
internal fun FormsTextInputView(
    state: FormsTextInputUiState,
    onValueChanged: (questionId: String, answer: String) -> Unit,
    onFocusLost: (questionId: String) -> Unit
) {
    // Holds the previous focus value so that focus loss is reported only on a change from focused
    // to unfocused. It is remembered across recompositions but starts at false again if the view
    // leaves composition.
    var fieldInFocus by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Text(
            text = state.questionText,
            style = ThemeTypography.titleSmall.copy(color = ThemeColors.onSurfaceVariant)
        )
        Spacer(modifier = Modifier.height(8.dp))
        IncodeTextField(
            value = state.answer,
            onValueChanged = { onValueChanged(state.id, it) },
            modifier = Modifier
                .onFocusChanged {
                    // Report focus loss only when the field was focused before
                    if (!it.isFocused && fieldInFocus) {
                        onFocusLost(state.id)
                    }
                    // This must run after the check above, because the check needs the old value.
                    // If the order were swapped, the flag would already be false on blur and
                    // onFocusLost would never fire. Because the flag starts at false, an initial
                    // unfocused event does not trigger the callback.
                    fieldInFocus = it.isFocused
                }
                .conditional(condition = !state.textInputType.isSingleLine()) {
                    // This runs only for types that are not single-line, giving multi-line input a
                    // fixed 120.dp box, while single-line input keeps the field's own height.
                    height(120.dp)
                },
            keyboardOptions = KeyboardOptions(
                keyboardType = when (state.textInputType) {
                    // NUMBER and CPF share the numeric keyboard and EMAIL gets the email keyboard.
                    // Every other type falls back to the text keyboard.
                    TextInputType.NUMBER,
                    TextInputType.CPF -> KeyboardType.Number

                    TextInputType.EMAIL -> KeyboardType.Email

                    else -> KeyboardType.Text
                },
                capitalization = when (state.textInputType) {
                    // Only TEXT (sentences) and NAME (words) are capitalized, so EMAIL, CPF and
                    // NUMBER get no automatic capitals.
                    TextInputType.TEXT -> KeyboardCapitalization.Sentences
                    TextInputType.NAME -> KeyboardCapitalization.Words
                    else -> KeyboardCapitalization.None
                }
            ),
            singleLine = state.textInputType.isSingleLine(),
            placeholder = {
                Text(
                    text = when (state.textInputType) {
                        // CPF has its own hint, and every other type shares the generic text hint.
                        TextInputType.CPF -> stringResource(R.string.onboard_sdk_dynamic_forms_input_cpf_hint)
                        else -> stringResource(R.string.onboard_sdk_dynamic_forms_input_text_hint)
                    },
                    style = ThemeTypography.bodyMedium.copy(color = ThemeColors.onSurfaceVariant)
                )
            }
        )
        // Visibility is recomputed from state.isValid() on each composition, and the error line
        // animates in and out as that result flips.
        AnimatedVisibility(visible = !state.isValid()) {
            Text(
                text = when (state.textInputType) {
                    // Only EMAIL and CPF map to a message resource, and every other type takes the
                    // else branch.
                    TextInputType.EMAIL -> stringResource(R.string.onboard_sdk_dynamic_forms_email_format_not_valid_message)
                    TextInputType.CPF -> stringResource(R.string.onboard_sdk_dynamic_forms_tax_id_format_not_valid_message_us)
                    else -> ""
                },
                style = ThemeTypography.titleSmall.copy(color = ThemeColors.error),
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .padding(top = 6.dp)
            )
        }
    }
}

/**
 * Each preview renders the view with a canned state from the state's preview helpers and callbacks
 * that discard their arguments, so the previews never change the shown answer.
 */
@Composable
private fun Preview_FormTextInputScreen_InputNumber() {
    FormsTextInputView(
        state = FormsTextInputUiState.previewIdNumberData(),
        onValueChanged = { _, _ -> },
        onFocusLost = { },
    )
}

@Composable
private fun Preview_FormTextInputScreen_InputText() {
    FormsTextInputView(
        state = FormsTextInputUiState.previewTextData(),
        onValueChanged = { _, _ -> },
        onFocusLost = { },
    )
}

@Composable
private fun Preview_FormTextInputScreen_InputCpf() {
    FormsTextInputView(
        state = FormsTextInputUiState.previewCpfData(),
        onValueChanged = { _, _ -> },
        onFocusLost = { },
    )
}

@Composable
private fun Preview_FormTextInputScreen_InputEmail() {
    FormsTextInputView(
        state = FormsTextInputUiState.previewEmailData(),
        onValueChanged = { _, _ -> },
        onFocusLost = { },
    )
}
