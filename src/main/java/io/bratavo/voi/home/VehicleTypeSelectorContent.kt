/*
 * Renders a centred, full-width row of icon toggles, one per vehicle type in list order, and
 * reports the tapped option's index to the caller. The selected type is turned into its index in
 * the same list so the row can highlight it.
 */
package io.bratavo.voi.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dorlenex.StringResources
import app.ui.theme.ReefTheme
import component.switchui.IconToggleOption
import component.switchui.IconToggleRow
import io.bratavo.voi.R
import vehicles.VehicleType

@Composable
fun VehicleTypeSelectorContent(
    vehicles: List<VehicleType>,
    selectedVehicle: VehicleType,
    onVehicleSelected: (Int) -> Unit,
) {
    val spacing = ReefTheme.spacing

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing.fixed.medium),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Only SCOOTER gets the scooter icons and name. Every other type falls back to the bike
        // icons and bike name.
        val options = vehicles.map { vehicle ->
            if (vehicle == VehicleType.SCOOTER) {
                IconToggleOption(
                    resourceId = R.drawable.ic_scooter,
                    editableResourceId = R.drawable.ic_scooter_editable,
                    contentDescription = StringResources.getString(R.string.scooter_name),
                )
            } else {
                IconToggleOption(
                    resourceId = R.drawable.ic_bike,
                    editableResourceId = R.drawable.ic_bike_editable,
                    contentDescription = StringResources.getString(R.string.bike_name),
                )
            }
        }
        // indexOf gives -1 when the selected type is not in the list, and that value goes straight
        // to the row. If a type appears twice, the first match wins.
        val currentIndex = vehicles.indexOf(selectedVehicle)
        // The callback gets an index into vehicles, not a type, so the caller must map it back
        // through the same list. With a list of two types, index 1 means the second.
        IconToggleRow(
            modifier = Modifier,
            options = options,
            selectedIndex = currentIndex,
            onIndexChange = { onVehicleSelected(it) },
        )
    }
}
