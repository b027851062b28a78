/*
 * Draws a full-width row with two lines of secondary-colored text on the left and a toggle switch
 * on the right, over a half-transparent tertiary background with rounded corners. Sizes come from
 * the current DimensionsLocal spacing and text styles from LocalTypography. The panel holds no
 * state: `enabled` is passed to ToggleSwitch together with `true`, and each value the switch
 * reports goes straight to `onCheckedChange`.
 */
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
import app.dorlenex.StringResources
import app.ui.theme.AppTheme
import cs.ToggleSwitch
import io.bratavo.voi.R
import theme.LocalTypography
import app.ui.theme3.DimensionsLocal

@Composable
fun InfoPanel(
    modifier: Modifier,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Padding comes before background, so the tinted shape sits inside the outer spacing.
    // RoundedCornerShape(12) rounds each corner by 12 percent of the shorter side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = DimensionsLocal.current.spacing.size5,
                vertical = DimensionsLocal.current.spacing.size5
            )
            .background(
                AppTheme.colors.background.tertiary.color.copy(alpha = 0.5f),
                RoundedCornerShape(12)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the spacers and the switch,
        // which keeps the switch at the right edge.
        Column(modifier = Modifier.weight(1f).padding(16.dp)) {
            Text(
                text = StringResources.getString(R.string.info_panel_s),
                color = AppTheme.colors.body.secondary,
                style = LocalTypography.current.title
            )
            // The second line is capped at two lines and ends in an ellipsis when it is longer.
            Text(
                text = StringResources.getString(R.string.info_panel_e),
                color = AppTheme.colors.body.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalTypography.current.body
            )
        }

        Spacer(Modifier.width(DimensionsLocal.current.spacing.size3))

        ToggleSwitch(enabled, true) { onCheckedChange(it) }

        // The trailing spacer keeps the switch away from the rounded right edge.
        Spacer(Modifier.width(DimensionsLocal.current.spacing.size5))
    }
}
