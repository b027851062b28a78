/*
 * Draws a screen header: a colored bar holding an optional back icon, a title and caller-supplied
 * actions, an optional fade strip at the bar's bottom, and below the bar a full-size area for the
 * caller's trailing content. TopBar builds the layout, and gradientBackground adds the strip when
 * TopBar's centerTitle is true.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.material3.Text as MaterialText
import app.dorlenex.AppTheme

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.surface.base.enabled,
    painter: Painter?=null,
    onBackClick: () -> Unit = {},
    title: String,
    centerTitle: Boolean = true,

    actions: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {}   // content shown below the bar

    ,

) {
    // The outer Column stacks the colored bar above the trailing area, and the passed modifier
    // applies to that whole stack, not only to the bar.
    Column(modifier) {

        Column(modifier = Modifier.fillMaxWidth()
           .background(color = color, shape = RectangleShape)
        ) {

            // Gap above the row, matched by the spacer after the row.
            Spacer(modifier = Modifier.size(AppTheme.spacers.spacer4))

            // Top row: leading/title/actions
            Row(
                modifier = Modifier.fillMaxWidth()
                    .height(AppTheme.spacers.spacer30),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left side (back arrow)
                Row(
                    modifier = Modifier.weight(1f)
                ) {
                // With a null painter no button is drawn, but the enclosing Row still takes its
                // weight share, so the title's position does not change.
                painter?.let {
                    Spacer(modifier = Modifier.size(AppTheme.spacers.spacer4))
                    // Clicking calls onBackClick, which does nothing by default.
                    IconButton(
                        onClick = { onBackClick() },
                        colors = IconButtonDefaults.iconButtonColors()
                            .copy(contentColor = AppTheme.appColors.icon.primary)
                    ) {
                        Icon(
                            painter = it,
                            contentDescription = "Back Button"
                        )
                    }

                }
                }

                // Middle title
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The title sits between two weight(1f) Rows that split the leftover width
                    // equally, so it stays horizontally centered whatever centerTitle is; a long
                    // title leaves both sides less room.
                    MaterialText(
                        text = title,
                        color = AppTheme.appColors.content.primary,
                        style = AppTheme.typography.title
                    )
                }

                // Right side actions
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Arrangement.End pushes the actions to the right, and the spacer after them
                    // keeps them off the edge.
                    actions()
                    Spacer(modifier = Modifier.size(AppTheme.spacers.spacer4))
                }
            }
            Spacer(modifier = Modifier.size(AppTheme.spacers.spacer4))
            // centerTitle only decides whether the fade strip is drawn, and the strip sits inside
            // the colored background.
            gradientBackground(centerTitle)

        }
        // fillMaxSize lets the trailing content take the space left below the bar, after a small
        // gap.
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.size(AppTheme.spacers.spacer2))
            trailing()
        }
    }
}

/** The bar's lower edge: when [show], a short fade from a light shadow to nothing below the bar. */
@Composable
internal fun gradientBackground(show: Boolean) {
    if (show) {
        // The strip is spacer4 tall and fades from top to bottom, from black at 8% alpha to
        // transparent.
        Spacer(
            modifier = Modifier.fillMaxWidth()
                .height(AppTheme.spacers.spacer4)
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.08f), Color.Transparent)))
        )
    }
}
