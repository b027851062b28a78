/*
 * Draws one ride mode option as a rounded, outlined column: a title row with an optional value at
 * its end, then an optional badge and description. The option's state sets the outline and whether
 * the card is dimmed and clickable. Selection belongs to the caller: a click only hands the item
 * back through onItemSelected, and the card changes only when given an item with a new state.
 */
package app.dorlenex

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * One ride mode option: its title, description, value and badge. A DISABLED option is dimmed and
 * takes no clicks; the SELECTED one is outlined in the brand colour. A click reports [item].
 */
@Composable
fun DorleNexCard(
    item: DorleNexItemLayout,
    onItemSelected: (DorleNexItemLayout) -> Unit,
    modifier: Modifier = Modifier,
) {
    // SELECTABLE and SELECTED both count as enabled, so only DISABLED stops clicks and dims the
    // card.
    val enabled = item.state != DorleNexState.DISABLED
    val selected = item.state == DorleNexState.SELECTED
    val shape = RoundedCornerShape(AppTheme.spacing.flex.md)
    // The modifier order matters: the outer padding stays outside the outline, clip keeps the
    // click ripple inside the rounded corners, and the inner padding keeps the texts off the
    // border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.flex.md, vertical = AppTheme.spacing.flex.xs)
            .clip(shape)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) AppTheme.colors.content.brand.primary else AppTheme.colors.border.divider.default.color,
                shape = shape,
            )
            .clickable(enabled = enabled) { onItemSelected(item) }
            .alpha(if (enabled) 1f else 0.4f)
            .padding(AppTheme.spacing.flex.md),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the width left over, which pushes the value to the end of
            // the row.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.content.heading.primary,
                style = AppTheme.typography.subtitle,
            )
            item.value?.let {
                Text(text = it, color = AppTheme.colors.content.body.primary, style = AppTheme.typography.body)
            }
        }
        // A null badge or description draws nothing, so the card gets shorter instead of keeping
        // an empty gap.
        item.badge?.let {
            Text(text = it.text, color = AppTheme.colors.content.brand.primary, style = AppTheme.typography.caption)
        }
        item.description?.let {
            Text(text = it, color = AppTheme.colors.content.body.secondary, style = AppTheme.typography.bodySm)
        }
    }
}
