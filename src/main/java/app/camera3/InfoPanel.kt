package app.camera3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.controls.ToggleSwitch
import app.ui.theme3.ColorsLocal
import app.ui.theme3.DimensionsLocal
import app.ui.theme3.TypographyLocal

@Composable
fun InfoPanel(
    modifier: Modifier,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Padding comes before background, so the tinted panel is inset by size5 on every side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionsLocal.current.spacing.size5,
                vertical = DimensionsLocal.current.spacing.size5
            )
            .background(
                ColorsLocal.current.background.secondary.main.copy(alpha = 0.5f),
                RoundedCornerShape(12)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all width left after the toggle and spacers, so the toggle keeps
        // its size.
        Column(modifier = Modifier.weight(1f).padding(16.dp)) {
            Text(
                text = StringResources.getString(R.string.info_panel_s),
                color = ColorsLocal.current.content.secondary.main,
                style = TypographyLocal.current.title
            )
            Text(
                text = StringResources.getString(R.string.info_panel_e),
                color = ColorsLocal.current.content.secondary.main,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TypographyLocal.current.body
            )
        }

        Spacer(Modifier.width(DimensionsLocal.current.spacing.size3))

        // The switch displays `enabled` as passed. A flip takes effect only if the caller updates
        // it from onCheckedChange.
        ToggleSwitch(null, enabled) { onCheckedChange(it) }

        // Keeps the switch off the panel's right edge.
        Spacer(Modifier.width(DimensionsLocal.current.spacing.size5))
    }
}
