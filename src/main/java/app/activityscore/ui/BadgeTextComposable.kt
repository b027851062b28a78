/*
 * Shows a badge's text as a single Text element, with the standard content padding and the theme's
 * badge label style.
 */
package app.activityscore.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration
import app.ui.tooltip.AppTheme
import app.ui.theme.Dimens

@Composable
internal fun BadgeTextComposable(badge:ActivityScoreBadgeItemDecoration) {
    Text(text = badge.text,
        modifier = Modifier.padding(Dimens.contentPadding),
        style = AppTheme.LocalTheme.current.badgeLabel
    )
}
