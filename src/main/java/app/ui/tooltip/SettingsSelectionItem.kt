package app.ui.tooltip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * A settings row to pick one of several options: a radio mark, the title, an optional subtitle and
 * footnote. A disabled row is dimmed and takes no clicks (written from the ride mode screen's calls).
 */
@Composable
fun SettingsSelectionItem(
    titleText: String,
    subTitle: String? = null,
    selected: Boolean,
    enabled: Boolean = true,
    footNoteText: String? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        Column {
            Text(text = titleText, style = LocalAppTypography.current.title)
            subTitle?.let { Text(text = it, style = LocalAppTypography.current.subtitle) }
            footNoteText?.let { Text(text = it, style = LocalAppTypography.current.body) }
        }
    }
}
