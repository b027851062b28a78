/*
 * Draws a tappable rounded card whose top row shows rich items or a plain title on the left, with
 * an optional struck-through label, a subtitle and an optional hint pushed to the right. Under
 * that row come an optional badge, every option and an optional trailing entry, all drawn through
 * Label in one column. The composable holds no state, and a tap anywhere on the card calls
 * onClick.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.layout.BackgroundColor
import app.layout.BulletLayoutModel
import app.layout.resolveColor
import app.dorlenex.AppTheme
import theme.LocalColors
import theme.LocalTypography
import label.Label
import label.RichText

/**
 * A non-null items list takes the title's place. Label, hint, badge and trailing are each drawn
 * only when non-null, while options is always iterated and may be empty.
 */
@Composable
fun ClickableInfoRow(
    modifier: Modifier,
    title: String,
    items: ArrayList<BulletLayoutModel>?,
    background: BackgroundColor?,
    subtitle: String,
    label: String?,
    hint: String?,
    badge: BulletLayoutModel?,
    options: ArrayList<BulletLayoutModel>,
    trailing: BulletLayoutModel?,
    onClick: () -> Unit
) {
    val defaultBackground = AppTheme.colors.background.card.color
    // A null background falls back to the theme card color, and a non-null one goes to
    // resolveColor with that same card color as its fallback.
    val backgroundColor = background?.let { resolveColor(it, defaultBackground) } ?: defaultBackground
    // The fill and the click area both cover the full width. The Int 16 passed to
    // RoundedCornerShape is read as a percent of the shorter side.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(16))
            .clickable { onClick() }
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.content.horizontal,
                vertical = AppTheme.spacing.content.vertical
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.content.vertical)
        ) {
            // Every text in this row uses alignByBaseline, so the caption-styled hint shares a
            // baseline with the body-styled texts even though its size differs.
            Row(modifier = Modifier.fillMaxWidth()) {
                // Rich items replace the plain title when present
                if (items != null) {
                    RichText(
                        items,
                        AppTheme.typography.body,
                        Modifier.alignByBaseline(),
                        AppTheme.colors.content.primary.color
                    )
                } else {
                    Text(
                        text = title,
                        modifier = Modifier.alignByBaseline(),
                        color = AppTheme.colors.content.primary.color,
                        style = AppTheme.typography.body
                    )
                }
                // The weighted spacer takes all leftover width and pushes label, subtitle and hint
                // to the right edge. Without it they would sit right after the title.
                Spacer(Modifier.weight(1f, fill = true))
                if (label != null) {
                    // Drawn in the strong accent color at the heaviest weight with a line through
                    // it, then followed by a small inline gap before the subtitle.
                    Text(
                        text = label,
                        modifier = Modifier.alignByBaseline(),
                        color = AppTheme.colors.content.accent.strong,
                        style = AppTheme.typography.body.copy(
                            fontWeight = FontWeight.W900,
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                    Spacer(Modifier.width(AppTheme.spacing.inline.small))
                }
                // The subtitle switches to the highlight color when a label is shown
                val subtitleColor = if (label != null) {
                    AppTheme.colors.content.highlight.color
                } else {
                    AppTheme.colors.content.primary.color
                }
                Text(
                    text = subtitle,
                    modifier = Modifier.alignByBaseline(),
                    color = subtitleColor,
                    style = AppTheme.typography.body
                )
                // The hint reuses subtitleColor, so it also turns to the highlight color whenever
                // a label is shown.
                if (hint != null) {
                    Text(
                        text = hint,
                        modifier = Modifier.alignByBaseline(),
                        color = subtitleColor,
                        style = AppTheme.typography.caption
                    )
                }
            }
            if (badge != null) {
                Label(badge, color = AppTheme.colors.content.primary.color)
            }
            // With three options and no trailing item, only index 2 gets isLast true. If a
            // trailing item is present, no option does, and the trailing Label is marked last
            // instead.
            options.forEachIndexed { index, option ->
                // Only the final option counts as last when no trailing item follows
                Label(
                    option,
                    color = LocalColors.current.content.primary.color,
                    isLast = trailing == null && index == options.size - 1
                )
            }
            if (trailing != null) {
                Label(
                    trailing,
                    style = LocalTypography.current.caption,
                    color = LocalColors.current.content.accent.subtle,
                    isLast = true
                )
            }
        }
    }
}
