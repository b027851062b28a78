/*
 * Lays out a white, full-width parking panel as one Column. It holds an image box with a cancel
 * control, two centered headline and body texts, optional find-parking and retry buttons, a
 * validate-parking button and a small rules link. The two Boolean flags only decide whether the
 * find-parking and retry buttons appear. Every click goes straight to its callback, so the
 * composable keeps no state of its own.
 */
package ride

import V0.a
import V0.b
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.tooltip.ButtonSize
import components.ColoredButton
import components.LocalAppTypography
import components.PrimaryButton
import app.ui.tooltip.AspectImage
import components.TextLinkButton
import io.bratavo.voi.R
import app.dorlenex.StringResources
import app.ui.theme.Colors
import app.ui.theme.Dimens

@Composable
internal fun ParkingActions(
    showFindParking: Boolean,
    showRetryButton: Boolean,
    onFindParkingClicked: () -> Unit,
    onValidateParkingClicked: () -> Unit,
    onViewParkingRulesClicked: () -> Unit,
    onRetryButtonClicked: () -> Unit,
    onCancel: () -> Unit,
) {
    // Background comes before padding, so the white also covers the Dimens.spaceNormal inset, and
    // the same spacing is placed between children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .padding(Dimens.spaceNormal),
        verticalArrangement = Arrangement.spacedBy(Dimens.spaceNormal),
    ) {
        // Inside this Box, onCancel is handed to a with a TopEnd alignment, which only works in
        // the Box scope, so the control shares the area of AspectImage instead of taking a row.
        Box {
            // Close button in the top end corner
            a(onCancel, Modifier.align(Alignment.TopEnd)) {
                Image(imageVector = Icons.Default.Close, contentDescription = null)
            }
            AspectImage(2131231602)
        }

        // Align to CenterHorizontally comes from the Column scope, and the headline style is read
        // from LocalAppTypography for the current composition.
        b(
            text = StringResources.string(2132021437),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Black,
            style = LocalAppTypography.current.headline,
        )
        b(
            text = StringResources.string(2132021435),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Black,
            style = LocalAppTypography.current.body,
        )

        // When showFindParking is false nothing is emitted, and spacedBy adds no gap for an absent
        // child.
        if (showFindParking) {
            ColoredButton(
                icon = 2131231600,
                text = StringResources.string(R.string.find_parking_spot_button),
                backgroundColor = Color.White,
                contentColor = Colors.accent,
                onClick = onFindParkingClicked,
            )
        }

        // Retry, when shown, sits between find parking and validate, giving the order find
        // parking, retry, validate, rules.
        if (showRetryButton) {
            PrimaryButton(
                text = StringResources.string(2132021126),
                onClick = onRetryButtonClicked,
            )
        }

        // Always rendered, whatever the two flags are.
        PrimaryButton(
            icon = 2131231297,
            text = StringResources.string(R.string.validate_parking_button),
            onClick = onValidateParkingClicked,
        )
        // Last item, centered and small, wired to the rules callback.
        TextLinkButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            icon = 2131231637,
            text = StringResources.string(R.string.view_parking_rules_button),
            size = ButtonSize.SMALL,
            onClick = onViewParkingRulesClicked,
        )
    }
}
