package selection

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable

/** The kit's round selection mark; with no onClick it only shows the state (the row takes the tap). */
@Composable
fun SelectionIndicator(selected: Boolean, enabled: Boolean, onClick: (() -> Unit)?) =
    RadioButton(selected = selected, onClick = onClick, enabled = enabled)
