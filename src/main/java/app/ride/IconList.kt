/*
 * Lays out a vertical column: a fixed icon tinted with the theme's secondary content color, a gap,
 * then the given texts as a body-styled list in that same color.
 */
package app.ride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import textlist.ContentBodyList
import theme.LocalColors
import theme.LocalShapes
import theme.LocalSpacing
import theme.LocalTypography

@Composable
private fun IconList(modifier: Modifier, itemTexts: List<String>) {
    // The caller's modifier goes only on the outer column; the icon and spacer take their sizes
    // from LocalSpacing.
    Column(modifier = modifier) {
        val shapes = LocalShapes.current.medium
        Icon(
            modifier = Modifier.size(LocalSpacing.current.sizes.icon),
            painter = painterResource(id = 2131232656),
            contentDescription = null,
            tint = LocalColors.current.content.secondary.main
        )
        Spacer(
            modifier = Modifier.height(LocalSpacing.current.sizes.gap)
        )
        // The icon and gap are drawn even when itemTexts is empty.
        ContentBodyList(itemTexts, LocalTypography.current.body, color = LocalColors.current.content.secondary.main)
    }
}
