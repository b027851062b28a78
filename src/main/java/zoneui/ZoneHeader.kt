/*
 * Lays out the zone sheet's header as a column: the photo link, the title and subtitle, an
 * optional vehicle count and overcrowding note, then a row of actions. Each optional part appears
 * only when its argument is non-null or its flag is true, and each tap goes straight to the
 * matching callback.
 */
package zoneui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.bratavo.voi.R
import java.net.URL

/**
 * The zone sheet's header (ZoneInfoFragment): the zone's title and description, its free places, and the
 * actions the state offers (directions, reserving the spot, closing). Written from its caller.
 */
@Composable
fun zoneHeader(
    photoUrl: URL?,
    title: String,
    subTitle: String,
    availableVehicles: String?,
    shouldShowReservedMessage: Boolean,
    showGetDirections: Boolean,
    canReserve: Boolean,
    isDismissible: Boolean,
    onDragHandleClick: () -> Unit,
    onPhotoClick: (URL) -> Unit,
    onCloseClick: () -> Unit,
    onReserveClick: () -> Unit,
    onGetDirectionsClick: () -> Unit,
) {
    // A tap anywhere on the column that no inner button takes reaches onDragHandleClick.
    Column(Modifier.clickable(onClick = onDragHandleClick)) {
        // The photo shows as a button labelled with its URL text, and the button hands that URL to
        // onPhotoClick.
        if (photoUrl != null) TextButton(onClick = { onPhotoClick(photoUrl) }) { Text(photoUrl.toString()) }
        Text(title)
        Text(subTitle)
        if (availableVehicles != null) Text(availableVehicles)
        if (shouldShowReservedMessage) Text(stringResource(R.string.map_zone_description_parking_spot_overcrowded))
        // The row can be empty when all three flags are false.
        Row {
            if (showGetDirections) TextButton(onClick = onGetDirectionsClick) { Text(stringResource(R.string.directions_to_zone)) }
            if (canReserve) TextButton(onClick = onReserveClick) { Text(stringResource(R.string.ride_reserve)) }
            if (isDismissible) IconButton(onClick = onCloseClick) { Icon(Icons.Filled.Close, contentDescription = null) }
        }
    }
}
