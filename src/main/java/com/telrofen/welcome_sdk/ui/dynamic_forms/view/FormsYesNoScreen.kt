/*
 * Renders one yes/no question from a FormsYesNoUiState as a title and two radio options. Each
 * option's selected state is read from state.answer through isTrue and isFalse. Every tap is
 * passed up through onAnswerChanged with the question id and the chosen boolean. The screen keeps
 * no state of its own, so a radio only changes once the caller supplies a new state.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.extensions.isFalse
import com.telrofen.welcome_sdk.commons.extensions.isTrue
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsYesNoUiState

@Composable
fun FormsYesNoScreen(
    state: FormsYesNoUiState,
    onAnswerChanged: (String, Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Text(
            modifier = Modifier,
            text = state.questionText,
            style = ComposeTheme.ThemeTypography.getTitleSmall().copy(
                color = ComposeTheme.ThemeColors.getSurfaceVariant()
            )
        )

        Spacer(Modifier.height(8.dp))

        // The Yes option sends true along with state.id when tapped.
        AnswerOption(
            label = stringResource(R.string.onboard_sdk_results_yes),
            selected = state.answer.isTrue(),
            onClick = { onAnswerChanged(state.id, true) }
        )

        // The No option mirrors Yes but sends false.
        AnswerOption(
            label = stringResource(R.string.onboard_sdk_results_no),
            selected = state.answer.isFalse(),
            onClick = { onAnswerChanged(state.id, false) }
        )
    }
}

@Composable
private fun AnswerOption(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.padding(start = 8.dp)
        )
        // The label fills the rest of the row and runs the same onClick, so tapping the text picks
        // the option just like tapping the radio button.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClick = { onClick() }
                ),
            text = label,
            style = ComposeTheme.ThemeTypography.getTitleSmall().copy()
        )
    }
}

/**
 * The no-op callback means taps in the preview never change which option is selected.
 */
@Preview(showBackground = true)
@Composable
private fun Preview_FormsYesNoScreen() {
    FormsYesNoScreen(
        state = FormsYesNoUiState.previewData(),
        onAnswerChanged = { _, _ -> }
    )
}
