/*
 * Draws a full-width rounded panel with a title over a list of bullet items, and places a fixed
 * vector image in the panel's bottom-end corner. It takes no click handler and holds no state, and
 * every color, spacing and text style comes from the theme locals.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.layout.BulletLayoutModel
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography
import label.Label

@Composable
fun TitledBulletList(
    modifier: Modifier,
    title: String,
    items: ArrayList<BulletLayoutModel>
) {
    // Box stacks its children, so the Image declared after the Column is drawn on top of it, not
    // below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalColors.current.surface.panel.fill.color, RoundedCornerShape(16))
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = LocalSpacing.current.content.horizontal,
                vertical = LocalSpacing.current.content.vertical
            ),
            verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.content.vertical)
        ) {
            Text(
                text = title,
                color = LocalColors.current.content.primary.color,
                style = LocalTypography.current.body
            )
            // Items are drawn in list order in the secondary color. An empty list leaves only the
            // title.
            for (item in items) {
                Label(item, color = LocalColors.current.content.secondary.color)
            }
        }
        // The image is inset from the right by the horizontal content padding. Its content
        // description is null, so accessibility services skip it.
        Image(
            imageVector = ImageVector.vectorResource(2131232750),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = LocalSpacing.current.content.horizontal)
        )
    }
}
