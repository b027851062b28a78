package vehiclefilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import vehicles.VehicleType
import vehicles.VehiclesKeeper.Filter

/**
 * The vehicles filter sheet: one switch per vehicle type the zone supports, on while the filter
 * shows that type. A switch hands the filter with the type added or removed to [onFilterSelected];
 * "All" shows every supported type; nothing reaches the map until [onApplyFilter].
 */
@Composable
fun VehicleFilterSheet(
    currentFilter: Filter,
    supportedVehicleTypes: Set<VehicleType>,
    onAllFilterSelected: () -> Unit,
    onFilterSelected: (Filter) -> Unit,
    onCloseClick: () -> Unit,
    onApplyFilter: () -> Unit,
) {
    // A filter that is not by type shows every type.
    val shownTypes = (currentFilter as? Filter.FilterByVehicleType)?.types ?: supportedVehicleTypes
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onAllFilterSelected, modifier = Modifier.testTag("vehicleFilterAll")) { Text("All") }
            TextButton(onClick = onCloseClick, modifier = Modifier.testTag("vehicleFilterClose")) { Text("Close") }
        }
        supportedVehicleTypes.forEach { type ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(type.name)
                Switch(
                    checked = type in shownTypes,
                    onCheckedChange = { checked ->
                        val byType = currentFilter as? Filter.FilterByVehicleType ?: Filter.FilterByVehicleType(supportedVehicleTypes)
                        onFilterSelected(if (checked) byType.include(type) else byType.exclude(type))
                    },
                    modifier = Modifier.testTag("vehicleFilter_${type.name}"),
                )
            }
        }
        TextButton(onClick = onApplyFilter, modifier = Modifier.fillMaxWidth().testTag("vehicleFilterApply")) { Text("Apply") }
    }
}
