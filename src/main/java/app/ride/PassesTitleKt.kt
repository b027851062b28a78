/*
 * Renders a single centered, themed title on a rounded strip with the secondary background color,
 * filling the available width.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text as MaterialText
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.LocalAppTypography

@Composable
fun PassesTitle() {
    // Modifier order matters here: the first padding acts as an outer margin, the background with
    // 10dp corners is drawn inside it, and the second padding adds vertical space inside that
    // background around the text.
    MaterialText(
        stringResource(2132020924),
        color = Colors.textPrimary,
        style = LocalAppTypography.current.title,
        modifier = Modifier
            .padding(horizontal = Dimens.horizontal, vertical = Dimens.horizontal)
            .background(Colors.backgroundSecondary, RoundedCornerShape(10.dp))
            .padding(vertical = Dimens.vertical)
            .fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}
