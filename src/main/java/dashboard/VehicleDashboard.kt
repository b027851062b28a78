package dashboard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalTypography
import vehicles.Vehicle

/** The ride's elapsed time: "mm:ss", or "h:mm:ss" from an hour on (125_000 gives "02:05"). */
fun Long.durationMillisToTimeString(): String {
    val seconds = this / 1000
    val hours = seconds / 3600
    return if (hours > 0) String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
    else String.format("%02d:%02d", seconds / 60, seconds % 60)
}

/** A dashboard cell: an icon, a large value under it and a caption ([label]). */
@Composable
fun VehicleDashboardIcon(
    @DrawableRes drawableId: Int,
    text: String,
    label: @Composable () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Icon(painter = painterResource(drawableId), contentDescription = null)
        Text(text = text, style = LocalTypography.current.title)
        label()
    }
}

/**
 * The dashboard's battery cell: the vehicle's charge, which opens the battery info when tapped.
 * Nothing in the tree says what [isMachineState] changes in the cell; it is taken and not read.
 */
@Composable
fun VehicleDashboardPassword(
    vehicle: Vehicle,
    onClick: () -> Unit,
    isMachineState: Boolean,
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "${vehicle.battery}%", style = LocalTypography.current.title)
    }
}
