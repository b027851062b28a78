package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dorlenex.AppTheme

/**
 * A centred placeholder for a screen with nothing to show: the [image] above the [content]
 * (usually a short text), spaced and padded by the theme.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    image: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.flex.lg),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.flex.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image()
        content()
    }
}
