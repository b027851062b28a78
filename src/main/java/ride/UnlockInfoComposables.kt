/*
 * Draws a full-width, scrollable unlock information screen: a close button with an image, a
 * headline, body text and a confirm button. The three callbacks are its only outputs. onCancel
 * fires from the close icon, onConfirm from the button, and onUIEvent receives the shown event.
 * Strings come from localizedString, and text styles are built from the theme's AppTypography.
 */
package ride

import analytics.AnalyticsEvent
import analytics.UnlockInfoShownEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.resources.localizedString
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme2.AppTypography
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.PresetButton
import app.ui.tooltip.AspectImage
import io.bratavo.voi.R

@Composable
fun UnlockInfoComposables(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onUIEvent: (AnalyticsEvent) -> Unit

) {
    // verticalScroll comes before padding in the chain, so the padding is part of the scrolled
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                Colors.background,
                shape = RectangleShape
            )
            .verticalScroll(rememberScrollState())
            .padding(Dimens.contentSpacing),
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n,

        ) {
        // Reported once when the content enters the composition
        LaunchedEffect(true) {
            onUIEvent(UnlockInfoShownEvent())
        }
        Box(contentAlignment = Alignment.b) {
            // The button places itself in the Box with its own Modifier.align rather than relying
            // on the Box's contentAlignment.
            IconButton(
                onClick = onCancel,
                modifier = Modifier.align(Alignment.d).padding(Dimens.iconPadding)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            // The image is passed a raw integer resource id rather than an R reference.
            AspectImage(2131231417)
        }
        // LocalTheme.current is cast to AppTypography, so any other provided value throws a
        // ClassCastException here.
        Text(
            text = localizedString(R.string.unlock_vehicle_subtitle),
            modifier = Modifier.align(Alignment.o),
            style = (LocalTheme.current as AppTypography).h1.C(
                TextStyle(
                    textAlign = TextAlign.d
                )
            )
        )

        // Vertical padding on an empty Spacer adds contentSpacing above and below, which gives a
        // gap of twice contentSpacing.
        Spacer(modifier = Modifier.padding(vertical = Dimens.contentSpacing))
        Text(
            text = localizedString(R.string.ride_start_device_request_title),
            modifier = Modifier.weight(1f).align(Alignment.o),
            style = (LocalTheme.current as AppTypography).b1.C(
                TextStyle(
                    textAlign = TextAlign.d
                )
            )
        )
        Spacer(modifier = Modifier.padding(vertical = Dimens.contentSpacing))
        PresetButton(
            text = localizedString(R.string.ride_start_device_request_button),
            color = ButtonColor.BLACK,
            onClick = onConfirm
        )
    }
}
