/*
 * Renders one row built from a BulletLayoutModel: an optional leading icon chosen from the model,
 * the model's text segments through RichText, and an optional trailing chevron. Items are
 * bottom-aligned and separated by a fixed spacing.
 */
package label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.layout.BulletLayoutModel
import app.dorlenex.AppTheme
import app.layout.toComposeColor
import app.layout.toIcon
import io.bratavo.voi.R
import theme.LocalTypography

private val DefaultIconSize = 20.dp

private val DefaultColor = Color.Unspecified

/**
 * Read from the theme when this file's top-level values initialize, not on each composition.
 */
private val DefaultSpacing = AppTheme.spacing.small

/**
 * Create a styled label from a layout model: an optional leading icon, the rich text and an
 * optional trailing icon
 */
@Composable
fun Label(
        data: BulletLayoutModel,
        modifier: Modifier = Modifier,
        iconSize: Dp = DefaultIconSize,
        style: TextStyle = LocalTypography.current.body,
        color: Color = DefaultColor,
        spacing: Dp = DefaultSpacing,
        showIcon: Boolean = false
) {
    Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Bottom
    ) {
        val tintedIcon = data.iconWithStyle
        // The styled icon takes precedence, and its own color goes through toComposeColor with the
        // label color passed as the argument. The plain icon is drawn only when no styled icon is
        // present, tinted with the label color.
        if (tintedIcon?.icon != null) {
            Icon(
                    imageVector = tintedIcon.icon.toIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = tintedIcon.color.toComposeColor(color)
            )
        } else if (data.icon != null) {
            Icon(
                    imageVector = data.icon.toIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = color
            )
        }
        // Weight 1 gives the text all the width left after the icons, which keeps the chevron
        // pinned to the row's end; the label color and style are passed straight through.
        RichText(
                segments = data.text,
                style = style,
                modifier = Modifier.weight(1f),
                color = color
        )
        // showIcon controls only this trailing chevron, not the leading icon.
        if (showIcon) {
            Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_right_24),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = color
            )
        }
    }
}
