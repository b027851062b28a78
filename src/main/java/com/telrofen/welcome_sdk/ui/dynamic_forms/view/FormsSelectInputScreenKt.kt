/*
 * Shows one select-type form question as a title over a read-only dropdown field.
 * FormsSelectInputScreen passes the options and current answer from the UI state to
 * DropdownOptions. It wraps each pick so the caller receives the question id together with the
 * chosen option. DropdownOptions keeps only the open/closed flag. The shown value comes from
 * uiState.answer, so it changes only when the caller supplies updated state.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.matchParentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState

@Composable
fun FormsSelectInputScreen(
    uiState: FormsSelectInputUiState,
    onSelectionChanged: (String, String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        Text(
            text = uiState.questionText,
            style = ComposeTheme.typography.titleSmall.copy(color = ComposeTheme.colorScheme.surfaceVariant)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The lambda adds uiState.id, so DropdownOptions does not need to know which question it
        // serves.
        DropdownOptions(
            uiState.options,
            selected = uiState.answer,
            onSelect = { selected ->
                onSelectionChanged(uiState.id, selected)
            }
        )
    }
}

@Composable
private fun DropdownOptions(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // Kept with remember so it survives recomposition; it starts closed again if this composable
    // leaves the composition.
    var expandedList by remember { mutableStateOf(false) }

    Box {

        // readOnly plus a no-op onValueChange blocks typing, so the field only displays the
        // selected option.
        OutlinedTextField(
            value = selected,
            onValueChange = IgnoreOptionHandler,
            modifier = Modifier
                .fillMaxWidth(),
            readOnly = true,
            trailingIcon = {
                Icon(
                    if (expandedList) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    null
                )
            }
        )

        // Transparent overlay that opens the menu when the read-only field is tapped
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .clickable { expandedList = true }
        )

        // Dismissing, for example by tapping outside, closes the menu without calling onSelect.
        DropdownMenu(expanded = expandedList, onDismissRequest = { expandedList = false }) {
            options.forEach {
                // A click reports the option and closes the menu; an empty options list opens a
                // menu with no items.
                DropdownMenuItem(text = { Text(text = it) }, onClick = {
                    onSelect(it)
                    expandedList = false
                })
            }
        }
    }
}

@Preview
@Composable
private fun Preview_FormsSelectInputScreen() {
    // The no-op handler means picks in the preview leave the shown answer unchanged.
    FormsSelectInputScreen(FormsSelectInputUiState.previewData(), SelectionChangedHandler)
}
