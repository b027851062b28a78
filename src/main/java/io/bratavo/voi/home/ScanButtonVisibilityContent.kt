/*
 * Builds the content block for an animated scan button. The caller supplies the click action and
 * places the block inside an AnimatedVisibility.
 */
package io.bratavo.voi.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import buttons.ButtonColor
import buttons.ButtonInset
import components.IconButton
import io.bratavo.voi.R

/**
 * Returns a lambda rather than drawing directly, so the caller controls when the button shows.
 * Padding comes before size, so the icon area stays 64dp and the inset is added around it. The
 * test tag lets UI tests locate the button.
 */
fun ScanButtonVisibilityContent(onScanClick: () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    IconButton(
        modifier = Modifier
            .padding(ButtonInset.Default)
            .size(64.dp)
            .testTag(tag = "homeTabBarScanButtonTestTag"),
        iconId = R.drawable.ic_scan,
        colorFilter = ColorFilter.tint(Color.White),
        color = ButtonColor.Secondary,
        onClick = onScanClick,
    )
}
