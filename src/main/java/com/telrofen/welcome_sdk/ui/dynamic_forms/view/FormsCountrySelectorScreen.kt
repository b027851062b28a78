/*
 * Renders one country question of a dynamic form: a bordered field that shows the chosen country's
 * flag and text, or a hint, and a dialog listing country options while state.showCountryPicker is
 * true. The composables keep no state of their own: every value is read from
 * FormsCountrySelectorUiState, and every user action is reported upward through callbacks, most of
 * them tagged with state.id. Tapping the field calls onSearchAction, typing in the dialog calls
 * onQueryChange, and picking a row calls onCountrySelected and then onSelected. Nothing changes on
 * screen until the caller updates the state it passes back in.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.window.Dialog
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme.ThemeColors
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme.ThemeTypography
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.components.EmojiView

/**
 * Public entry point. It lays out the question title above the field. The dialog appears or
 * disappears only as state.showCountryPicker changes, so closing it is up to whoever owns the
 * state.
 */
@Composable
fun FormsCountrySelectorScreen(
    state: FormsCountrySelectorUiState,
    onSearchAction: (String) -> Unit,
    onDismiss: (String) -> Unit,
    onQueryChange: (String, String) -> Unit,
    onCountrySelected: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    onSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Text(
            text = state.questionText,
            style = ThemeTypography.titleSmall.copy(color = ThemeColors.surfaceVariant)
        )

        Spacer(modifier = Modifier.height(8.dp))

        CountryTextField(state, onSearchAction, onSelected)
    }

    // The picker is shown as a dialog on top of the screen, outside the column
    if (state.showCountryPicker) {
        CountryPickerDialog(state, onDismiss, onQueryChange, onCountrySelected, onSelected)
    }
}

/**
 * Modal list of countries with a search field on top. It reads the same state as the inline field
 * and forwards queries and picks to the caller.
 */
@Composable
private fun CountryPickerDialog(
    state: FormsCountrySelectorUiState,
    onDismiss: (String) -> Unit,
    onQueryChange: (String, String) -> Unit,
    onCountrySelected: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    onSelected: (String) -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // A back press or a tap outside reports onDismiss(state.id). The dialog is not removed here;
    // it stays until the caller clears showCountryPicker.
    Dialog(onDismissRequest = { onDismiss(state.id) }) {
        // One shape is passed to both the border and the surface so their rounded corners line up.
        // The 60dp vertical padding keeps the card away from the top and bottom of the window.
        Surface(
            modifier = Modifier
                .padding(vertical = 60.dp)
                .border(2.dp, ThemeColors.outline, shape),
            shape = shape,
            color = ThemeColors.surface
        ) {
            Column {
                // The field's value is searchedText. With no answer, the hint string is the
                // placeholder; once an answer exists, searchedText fills it.
                val placeHolderTxt = if (state.answer != null) {
                    state.searchedText
                } else {
                    stringResource(R.string.onboard_sdk_dynamic_forms_country_selector_hint)
                }
                // A controlled field: each keystroke goes to onQueryChange, and the new text
                // appears only once the caller puts it into searchedText. The list below shows
                // state.countryOptions as given, and this composable does no filtering.
                TextField(
                    value = state.searchedText,
                    onValueChange = { onQueryChange(state.id, it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    placeholder = {
                        Text(placeHolderTxt, style = ThemeTypography.headlineSmall)
                    },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Search") },
                    singleLine = true,
                )

                // Each row is budgeted 50dp. The minimum is the row total capped at six rows
                // (300dp), and both arguments of the max resolve to the full row total. For 3
                // options, min and max are both 150dp; for 10 options, min is 300dp and max is
                // 500dp; for no options, both are 0dp.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .heightIn(
                            min = min(state.countryOptions.size * 50.dp, (6.toFloat() * 50F).dp),
                            max = min(
                                state.countryOptions.size * 50.dp,
                                (state.countryOptions.size.toFloat() * 50F).dp
                            )
                        )
                ) {
                    // On a tap the chosen country goes to onCountrySelected first, and then
                    // onSelected is called with this dialog's placeholder value. The order of
                    // these two calls is kept as written.
                    items(state.countryOptions) { countryOption ->
                        OptionItem(countryOption) { countrySelected ->
                            onCountrySelected(state.id, countrySelected)
                            onSelected(placeHolderTxt)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Inline, read-only field. Tapping its text asks the caller to search, and its close button
 * reports onSelected(state.id) while an answer exists.
 */
@Composable
private fun CountryTextField(
    state: FormsCountrySelectorUiState,
    onSearch: (String) -> Unit,
    onSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, ThemeColors.outline, RoundedCornerShape(8.dp))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            // Selected country's flag, or a search icon while nothing is chosen
            state.answer?.let {
                EmojiView(it.flagEmoji, ThemeTypography.headlineSmall)
            } ?: Icon(Icons.Default.Search, contentDescription = "Search", tint = ThemeColors.onSurfaceVariant)
            Spacer(modifier = Modifier.width(8.dp))
            // Same rule as the dialog placeholder: searchedText once an answer exists, otherwise
            // the localized hint.
            val text = if (state.answer != null) {
                state.searchedText
            } else {
                stringResource(R.string.onboard_sdk_dynamic_forms_country_selector_hint)
            }
            // The hint is drawn in the muted variant colour so it reads differently from a real
            // answer.
            val textColor = if (state.answer != null) {
                ThemeColors.onSurface
            } else {
                ThemeColors.onSurfaceVariant
            }
            // weight(1f) lets the text take all row width left over by the icon, spacers and close
            // button, so the whole middle of the field responds to taps.
            ClickableText(
                text = AnnotatedString(text),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .background(ThemeColors.surface)
                    .weight(1f),
                style = ThemeTypography.headlineSmall.copy(color = textColor, fontWeight = FontWeight.Normal),
                onClick = { onSearch(state.id) }
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The close button fades in and out instead of jumping as the answer is set or
            // cleared.
            AnimatedVisibility(visible = state.answer != null) {
                IconButton(onClick = { onSelected(state.id) }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * One country row, flag then name. Because padding comes before clickable, the tap area is the
 * content inside the 16dp padding.
 */
@Composable
private fun OptionItem(
    state: FormsCountrySelectorUiState.CountryUiState,
    onClick: (FormsCountrySelectorUiState.CountryUiState) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onClick(state) }
    ) {
        EmojiView(state.flagEmoji, ThemeTypography.titleSmall)

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = state.name,
            style = ThemeTypography.titleSmall,
        )

    }
}


/**
 * Previews render with FormsCountrySelectorUiState.previewData() and no-op callbacks. Because of
 * that, taps in a preview change nothing.
 */
@Preview
@Composable
private fun Preview_CountryPickerDialog_Default() {
    CountryPickerDialog(
        state = FormsCountrySelectorUiState.previewData(),
        onDismiss = {},
        onQueryChange = { _, _ -> },
        onCountrySelected = { _, _ -> },
        onSelected = {}
    )
}

@Preview
@Composable
private fun Preview_FormsCountrySelectorOldScreen_Default() {
    FormsCountrySelectorScreen(
        state = FormsCountrySelectorUiState.previewData(),
        onSearchAction = {},
        onDismiss = {},
        onQueryChange = { _, _ -> },
        onCountrySelected = { _, _ -> },
        onSelected = {}
    )
}

@Preview
@Composable
private fun Preview_FormsCountrySelectorScreen_Selected() {
    // Same screen built from previewData(true), shown beside the default preview for comparison.
    FormsCountrySelectorScreen(
        state = FormsCountrySelectorUiState.previewData(true),
        onSearchAction = {},
        onDismiss = {},
        onQueryChange = { _, _ -> },
        onCountrySelected = { _, _ -> },
        onSelected = {}
    )
}
