/*
 * Draws a clickable list row of fixed height, with single-line text on the left, a theme-tinted
 * selection icon pushed to the trailing end, and an optional divider below. The click handler sits
 * on the whole column, so a tap on the divider also triggers it.
 */
package app.compose4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme

// The layout is always built from a plain Modifier; the modifier argument is not applied.
@Composable
fun SelectableListItemContent(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    showDivider: Boolean,
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick)
    ) {
        // The fixed 80dp height with vertical centering keeps the text and icon aligned on a
        // shared midline.
        Row (
            modifier = Modifier.fillMaxWidth().height(80.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(AppTheme.spacing.horizontal.large))
            Text(
                text = text,
                color = AppTheme.colors.content.body.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body
            )
            // This weighted spacer takes whatever width the text and icon leave, pushing the icon
            // to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = R.drawable.ride_selected_circle),
                contentDescription = null,
                tint = AppTheme.colors.content.icon.primary
            )
            // The trailing spacer mirrors the leading inset, so both ends use the theme's large
            // horizontal spacing.
            Spacer(modifier = Modifier.width(AppTheme.spacing.horizontal.large))
        }
        // When showDivider is false, no divider is drawn and the column holds only the row.
        if (showDivider)
            HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.content.body.tertiary
                .copy(alpha = 0.5f))
    }
}
