/*
 * Builds the rounded action chips shown for a vehicle and the spinner they use while busy.
 * ActionChip is the shared base: it draws either an outline or a neutral fill, and while loading
 * it hides its label and overlays LoadingSpinner. FindVehicleChip adds a local loading flag that a
 * click sets and a timed effect clears. VehicleActions stacks the find chip above a plain report
 * chip in a centered column.
 */
package app.rides.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.ui.theme3.ColorsLocal
import app.ui.theme3.DimensionsLocal
import app.ui.theme3.TypographyLocal
import app.util3.ResourceStrings

@Composable
fun ActionChip(
    text: String,
    onClick: () -> Unit,
    textColor: Color = ColorsLocal.current.content.body.primary,
    borderColor: Color? = null,
    isLoading: Boolean = false
) {
    // Reuses one theme size for both the corner radius and the horizontal padding.
    val ShapeSize4 = DimensionsLocal.current.fixed.size4
    val shape = RoundedCornerShape(ShapeSize4)
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 32.dp)
            .clip(shape)
            .then(
                // A given color draws an outline; otherwise the chip gets the neutral fill
                if (borderColor != null) {
                    // Only the border is drawn here, so the chip background stays transparent and
                    // whatever lies behind it shows through.
                    Modifier.border(BorderStroke(1.dp, borderColor), shape)
                } else {
                    Modifier.background(ColorsLocal.current.fill.neutral.soft.enabled)
                }
            )
            .clickable(
                enabled = !isLoading,
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = DimensionsLocal.current.fixed.size4),
        contentAlignment = Alignment.Center
    ) {
        // Setting alpha to 0 instead of removing the Text keeps the chip at its label's width, so
        // it does not shrink when the spinner appears.
        Text(
            text = text,
            modifier = Modifier.alpha(if (isLoading) 0f else 1f),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TypographyLocal.current.bodyMd,
        )
        // The Box centers content, so the spinner sits on top of the invisible label.
        if (isLoading) {
            LoadingSpinner()
        }
    }
}

@Composable
fun FindVehicleChip(vehicleId: String, onClick: () -> Unit) {
    // Keying remember on vehicleId resets the flag to false whenever a different vehicle is shown.
    var isLoading by remember(vehicleId) { mutableStateOf(false) }

    // Clears the loading state a few seconds after the click
    LaunchedEffect(isLoading) {
        if (isLoading) {
            // The effect restarts each time isLoading changes. Setting it true starts this 3000 ms
            // wait, and setting it false ends the effect with no further work.
            delay(3000L)
            isLoading = false
        }
    }

    ActionChip(
        text = ResourceStrings.get(R.string.rideFindVehicle),
        onClick = {
            isLoading = true
            onClick()
        },
        isLoading = isLoading,
    )

}

@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // This runs from 0 to 360 degrees every 2000 ms with linear easing and restarts, so the
    // spinner turns at a constant speed. Because 360 and 0 degrees look the same, the restart
    // causes no visible jump.
    val rotationAngle by rememberInfiniteTransition(label = "rotation").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "spinnerAngle",
    )
    Image(
        painter = painterResource(id = R.drawable.spinner),
        contentDescription = contentDescription,
        modifier = modifier.rotate(rotationAngle),
        colorFilter = ColorFilter.tint(color = ColorsLocal.current.content.body.primary),
    )
}

@Composable
fun VehicleActions(
    vehicleId: String,
    onFindClick: () -> Unit,
    onReportClick: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(DimensionsLocal.current.fixed.size3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FindVehicleChip(vehicleId = vehicleId, onClick = onFindClick)
        // This passes no borderColor or loading state, so the report chip always has the neutral
        // fill and can never show a spinner.
        ActionChip(
            text = ResourceStrings.get(R.string.rideReportVehicle),
            onClick = onReportClick,
        )
    }
}
