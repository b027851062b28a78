/*
 * Renders one date question from a FormsDateInputUiState: the question text, a bordered tappable
 * box showing the formatted answer, and a date picker dialog while state.showDatePicker is true.
 * The screen holds no state of its own; each interaction is passed upward through a callback
 * carrying state.id, and nothing on screen changes until the caller supplies new state.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsDateInputUiState
import com.telrofen.welcome_sdk.ui.theme.IncodeDialogDatePicker

@Composable
fun FormsDateInputScreen(
    state: FormsDateInputUiState,
    onAnswerChange: (questionId: String) -> Unit,
    onLabelChange: (questionId: String) -> Unit,
    onDateSelected: (questionId: String, date: Long?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = state.questionText,
            style = ComposeTheme.typography.titleSmall.copy(color = ComposeTheme.colorScheme.surfaceVariant),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Clickable comes before padding in the modifier chain, so the whole bordered box,
        // including its 16dp inset, responds to taps.
        Text(
            text = state.answerFormatted,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    color = ComposeTheme.colorScheme.outline,
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable { onAnswerChange.invoke(state.id) }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            style = ComposeTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )

        // The dialog is shown only while the caller keeps showDatePicker true. Dismissing it goes
        // to onLabelChange and a pick goes to onDateSelected with a date that may be null, so the
        // caller has to clear the flag to close it.
        if (state.showDatePicker) {
            IncodeDialogDatePicker(
                onDismiss = { onLabelChange(state.id) },
                onDateSelected = { date -> onDateSelected(state.id, date) }
            )
        }
    }
}

@Preview
@Composable
private fun Preview_FormsDateInputScreen() {
    // The preview uses fixed sample state and no-op callbacks, so tapping the answer box does
    // nothing here.
    val state = FormsDateInputUiState.previewData()
    FormsDateInputScreen(
        state = state,
        onAnswerChange = {},
        onLabelChange = {},
        onDateSelected = { _, _ -> },
    )
}
