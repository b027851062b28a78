package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme

/**
 * A screen with a bar on top and a scrolling body whose first item is the large [title] (and
 * [subtitle]). Once the large title has scrolled out of view, the title shows in the bar instead.
 * With [navigationIcon] null, no back button is drawn and [onBack] is never called.
 */
@Composable
fun CollapsingTopBar(
    modifier: Modifier = Modifier,
    navigationIcon: Painter? = null,
    onBack: () -> Unit = {},
    title: String,
    subtitle: String? = null,
    backgroundColor: Color = Color.Transparent,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    val collapseAt = with(LocalDensity.current) { CollapsedTitleOffset.roundToPx() }
    val collapsed by remember { derivedStateOf { scrollState.value >= collapseAt } }
    Column(modifier.background(backgroundColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(BarHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (navigationIcon != null) {
                IconButton(onClick = onBack) {
                    Icon(painter = navigationIcon, contentDescription = null)
                }
            } else {
                Spacer(Modifier.padding(start = AppTheme.spacing.flex.md))
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f).alpha(if (collapsed) 1f else 0f),
                style = AppTheme.typography.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            actions()
        }
        Column(Modifier.weight(1f).verticalScroll(scrollState)) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.flex.md),
                style = AppTheme.typography.headline,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.flex.md),
                    style = AppTheme.typography.body,
                )
            }
            content()
        }
    }
}

private val BarHeight = 56.dp

/** The scroll distance after which the large title is out of view (its line height). */
private val CollapsedTitleOffset = 34.dp
