/*
 * Builds two pieces of a zone card. getDirectionsButton draws an icon, a gap and the
 * directions_to_zone text in a borderless, transparent button, all tinted with the caller's color.
 * zoneHeader puts a shaped, shadowed Surface around Article and forwards every one of its
 * arguments to it.
 */
package app.ride.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import java.net.URL
import app.ui.theme.Dimens
import theme.Shapes
import typography.LocalAppTypography

@Composable
fun getDirectionsButton(onShowGetDirectionsClicked: () -> Unit, modifier: Modifier, color: Color) {
    // OutlinedButton draws an outline by default; the zero-width transparent BorderStroke and
    // transparent container make it look like plain text.
    OutlinedButton(
        onClick = onShowGetDirectionsClicked,
        modifier = modifier,
        border = BorderStroke(0.dp, Color.Transparent),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent)
    ) {
        // align is available because the button's content runs in a RowScope; centring keeps the
        // 18 dp icon level with the text.
        Icon(
            painter = painterResource(R.drawable.ic_directions),
            contentDescription = null,
            modifier = Modifier.size(18.dp, 18.dp).align(Alignment.CenterVertically),
            tint = color
        )
        Spacer(Modifier.width(Dimens.spacing))
        Text(
            text = stringResource(R.string.directions_to_zone),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            style = LocalAppTypography.current.button
        )
    }
}

@Composable
fun zoneHeader(
    imageUrl: URL?,
    zoneTitle: String,
    zoneDescription: String,
    summary: String?,
    bookmarked: Boolean?,
    showBookmark: Boolean,
    dismissable: Boolean,
    highlighted: Boolean,
    onExpandImageClicked: () -> Unit,
    onImageLoadFailed: Function1<String?, Unit>,
    onShowGetDirectionsClicked: () -> Unit,
    onDismiss: (() -> Unit)?,
    onMoreClick: (() -> Unit)?
) {
    Surface(
        shape = Shapes.surface,
        shadowElevation = Dimens.elevation
    ) {
        // Arguments go positionally and in a different order from zoneHeader's parameters, so they
        // must follow Article's own order. Several share a type (four Booleans, two Strings,
        // several lambdas), so a swapped pair would still compile.
        Article(
            highlighted,
            imageUrl,
            zoneTitle,
            zoneDescription,
            summary,
            showBookmark,
            onShowGetDirectionsClicked,
            dismissable,
            onExpandImageClicked,
            onImageLoadFailed,
            bookmarked,
            onDismiss,
            onMoreClick
        )
    }
}
