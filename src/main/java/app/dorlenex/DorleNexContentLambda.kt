/*
 * Renders two settings rows, one for ride mode and one for assist mode, each with the current mode
 * as its subtitle and a click that reports a fixed VehicleType to onModeSelected.
 */
package app.dorlenex

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.ui.tooltip.SettingsDivider
import app.ui.tooltip.SettingsNavigationItem
import vehicles.VehicleType

/**
 * Rows showing the current ride mode and assist mode; clicking a row reports its selection.
 */
@Composable
fun _ModeSelectionContent(
    dorleNex: ActionStatus,
    assistMode: AssistMode,
    onModeSelected: (VehicleType) -> Unit
) {
    Column {
        SettingsNavigationItem(
            titleText = StringResources.string(R.string.ride_mode),
            subTitle = when (dorleNex) {
                ActionStatus.DEFAULT -> StringResources.string(R.string.ride_mode_title_default)
                ActionStatus.BEGINNER -> StringResources.string(R.string.ride_mode_title_beginner)
                // NOT_SET and UNKNOWN share the generic unknown text, so the user cannot tell them
                // apart.
                ActionStatus.NOT_SET -> StringResources.string(R.string.unknown)
                ActionStatus.UNKNOWN -> StringResources.string(R.string.unknown)
            },
            onClick = { onModeSelected(VehicleType.PEDAL_ONLY) },
        )
        // Visual separator only; it carries no state between the two rows.
        SettingsDivider()
        SettingsNavigationItem(
            titleText = StringResources.string(R.string.assist_mode),
            subTitle = when (assistMode) {
                // AssistMode also has no else branch, and NOT_SET falls back to the same unknown
                // text as the ride mode row.
                AssistMode.DEFAULT -> StringResources.string(R.string.assist_mode_title_default)
                AssistMode.PEDAL_ONLY -> StringResources.string(R.string.assist_mode_title_pedal_only)
                AssistMode.NOT_SET -> StringResources.string(R.string.unknown)
            },
            onClick = { onModeSelected(VehicleType.DEFAULT) },
        )
    }
}
