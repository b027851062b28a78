/*
 * Full-screen error layout on a white background, with a tinted logo and a headline at the top and
 * a centred description and retry button at the bottom. The caller supplies onRetry, and the
 * button invokes it directly. The screen keeps no state of its own, so recomposition only re-reads
 * strings and theme values.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.tooltip.LocalTypography
import app.dorlenex.StringResources.get
import io.bratavo.voi.R

@Composable
fun RetryScreen(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the image. Its height is
        // fixed at 46 dp, and the cream tint overrides the drawable's own colours.
        Image(
            painter = painterResource(R.drawable.illustration_96_logo_gray),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.medium, top = Dimens.large)
                .height(46.dp),
            colorFilter = ColorFilter.tint(Colors.cream),
        )

        Text(
            text = get(R.string.something_went_wrong),
            modifier = Modifier.padding(horizontal = Dimens.medium, vertical = Dimens.large),
            style = LocalTypography.current.h1,
        )

        // Weight 1 makes the spacer take all the height left in the column, which pushes the
        // description and button to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = get(R.string.something_went_wrong_desc),
            modifier = Modifier
                .padding(horizontal = Dimens.medium)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )

        // The padding applies on all sides, so the button also sits Dimens.medium above the
        // bottom.
        PresetButton(
            modifier = Modifier.padding(Dimens.medium),
            text = get(R.string.try_again),
            style = ButtonColor.BLACK,
            onClick = onRetry,
        )
    }
}
