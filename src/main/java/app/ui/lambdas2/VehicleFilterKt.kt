/*
 * Builds a Compose sheet for choosing which vehicle types a Filter2 lets through, plus the row
 * component it uses for each type. VehicleFilterSheet reads the current filter to work out each
 * type's on or off state and the next filter for each header button, and draws a VehicleTypeItem
 * only for the types in selected. The sheet never changes the filter itself: onFilterChanged,
 * onUIEvent and the computed values are handed to remembered handler objects, so the caller owns
 * the filter and must recompose with whatever new value it receives.
 */
package app.ui.lambdas2

import analytics.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dispatch2.ConfigActionHandler
import app.text.ContextMenuClickAction
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.CornerShapes
import app.ui.tooltip.ActionIconButton
import app.ui.tooltip.ActionTextButton
import app.ui.tooltip.Divider
import app.ui.tooltip.LocalTypography
import app.ui.tooltip.Surface
import links.OpenLinkAction
import vehicles.VehicleType
import vehicles.VehiclesKeeper.Filter2

/**
 * Draws one type row: an icon, a label, an info button for HYRE only, and a switch that only shows
 * the state. Passing UNSUPPORTED throws during composition. The default onInfoClick is built once
 * per call site by remember and then reused.
 */
@Composable
fun VehicleTypeItem(
    vehicleType: VehicleType,
    isEnabled: Boolean,
    onInfoClick: (String) -> Unit = remember { ConfigActionHandler(5) },
    onCheckedChange: (Boolean) -> Unit
) {
    // The click handler is remembered with isEnabled as a key because it captures that value;
    // without the key, a row that had been switched would keep passing the old state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(onCheckedChange, isEnabled) {
                ContextMenuClickAction(onCheckedChange, isEnabled)
            })
            .padding(Dimens.spacingMedium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label resources of each supported vehicle type
        val (iconRes, labelRes) = when (vehicleType) {
            VehicleType.SCOOTER -> Pair(2131231643, 2132018703)
            VehicleType.EBIKE -> Pair(2131231351, 2132018700)
            VehicleType.HYRE -> Pair(2131231403, 2132018701)
            // Callers must filter out UNSUPPORTED before calling; the sheet below only ever passes
            // SCOOTER, EBIKE or HYRE.
            VehicleType.UNSUPPORTED -> throw IllegalArgumentException("This component does not support UNSUPPORTED vehicles")
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null
            )
            Spacer(Modifier.width(Dimens.spacingMedium))
            Text(
                text = stringResource(labelRes),
                style = LocalTypography.current.body
            )
            // Only this button uses onInfoClick, so overriding onInfoClick has no effect for the
            // other types.
            if (vehicleType == VehicleType.HYRE) {
                ActionIconButton(
                    iconRes = 2131231449,
                    colorFilter = ColorFilter.tint(Colors.iconTint),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                    onClick = remember(onInfoClick) { OpenLinkAction(onInfoClick, 1) }
                )
            }
        }
        // The whole row toggles the state; the switch only displays it
        Switch(
            checked = isEnabled,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(checkedThumbColor = Colors.accent)
        )
    }
}

/**
 * selected decides which rows and sections appear, while filter decides their states. For example,
 * FilterByVehicleType containing {SCOOTER} with selected {SCOOTER, EBIKE} shows both rows, scooter
 * on and e-bike off, and the header button's next filter adds both types.
 */
@Composable
fun VehicleFilterSheet(
    filter: Filter2,
    selected: Set<VehicleType>,
    onFilterChanged: (Filter2) -> Unit,
    onClose: () -> Unit,
    onOpenWebLink: (String) -> Unit,
    onUIEvent: (AnalyticsEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .background(Colors.sheetBackground, CornerShapes.sheetShape)
            .padding(Dimens.spacingMedium)
    ) {
        Image(
            painter = painterResource(2131231349),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(Dimens.spacingMedium))
        Text(
            text = stringResource(2132018705),
            style = LocalTypography.current.headline
        )
        Spacer(Modifier.height(Dimens.spacingLarge))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val string = stringResource(2132018706)
            Text(
                text = string,
                style = LocalTypography.current.title
            )
            // Label and resulting filter of the button that toggles scooters and e-bikes together
            val (labelRes, filterfilter) = when (filter) {
                is Filter2.FilterById, is Filter2.FilterByShortCode -> Pair(
                    2132018699,
                    filter.withoutType(VehicleType.SCOOTER).withoutType(VehicleType.EBIKE)
                )
                is Filter2.FilterByVehicleType ->
                    if (filter.vehicleTypes.containsAll(listOf(VehicleType.SCOOTER, VehicleType.EBIKE))) {
                        // The button removes both types only when both are already present. If one
                        // or neither is present, the else branch adds both, so {SCOOTER} becomes a
                        // filter that includes SCOOTER and EBIKE.
                        Pair(
                            2132018699,
                            filter.withoutType(VehicleType.SCOOTER).withoutType(VehicleType.EBIKE)
                        )
                    } else {
                        Pair(
                            2132018704,
                            filter.withType(VehicleType.SCOOTER).withType(VehicleType.EBIKE)
                        )
                    }
            }
            // The handler is keyed on the computed next filter and label, so it is rebuilt
            // whenever the filter changes and never applies an outdated target.
            ActionTextButton(
                text = stringResource(labelRes),
                onClick = remember(onUIEvent, string, labelRes, onFilterChanged, filterfilter) {
                    ShowDialogAction(onUIEvent, string, labelRes, onFilterChanged, filterfilter)
                }
            )
        }
        Spacer(Modifier.height(Dimens.spacingMedium))
        Surface {
            Column {
                // Filters by id or short code count every type as on, which matches the branch
                // above that gives them the remove-both button.
                val (boolean1, boolean2) = when (filter) {
                    is Filter2.FilterById, is Filter2.FilterByShortCode -> Pair(true, true)
                    is Filter2.FilterByVehicleType -> Pair(
                        filter.vehicleTypes.contains(VehicleType.SCOOTER),
                        filter.vehicleTypes.contains(VehicleType.EBIKE)
                    )
                }
                // Each row appears only if its type is in selected, so the sheet can show one row,
                // both rows or none.
                if (selected.contains(VehicleType.SCOOTER)) {
                    VehicleTypeItem(
                        vehicleType = VehicleType.SCOOTER,
                        isEnabled = boolean1,
                        onCheckedChange = remember(onUIEvent, boolean1, onFilterChanged, filter) {
                            // Unlike the header button, this handler gets the current flag and the
                            // unchanged filter rather than a precomputed result. It is keyed on
                            // boolean1 so that it is rebuilt when the flag flips.
                            Consumer2(onUIEvent, boolean1, onFilterChanged, filter)
                        }
                    )
                }
                // The divider is drawn only when both rows are present, so a single row never has
                // a separator under it.
                if (selected.containsAll(listOf(VehicleType.SCOOTER, VehicleType.EBIKE))) {
                    Divider(Modifier.padding(horizontal = Dimens.spacingMedium))
                }
                if (selected.contains(VehicleType.EBIKE)) {
                    VehicleTypeItem(
                        vehicleType = VehicleType.EBIKE,
                        isEnabled = boolean2,
                        onCheckedChange = remember(onUIEvent, boolean2, onFilterChanged, filter) {
                            Predicate(onUIEvent, boolean2, onFilterChanged, filter)
                        }
                    )
                }
            }
        }
        // The HYRE section, with its own header, button and row, is left out entirely when HYRE is
        // not in selected.
        if (selected.contains(VehicleType.HYRE)) {
            Spacer(Modifier.height(Dimens.spacingMedium))
            // Filters other than by vehicle type include every type
            val hyreEnabled =
                (filter as? Filter2.FilterByVehicleType)?.vehicleTypes?.contains(VehicleType.HYRE) ?: true
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val string2 = stringResource(2132018702)
                Text(
                    text = string2,
                    style = LocalTypography.current.title
                )
                // Uses the same toggle rule as the scooter and e-bike button, but for one type: a
                // FilterById gives hyreEnabled true, so the button's next filter is
                // filter.withoutType(HYRE).
                val (labelRes2, filterfilter2) = if (hyreEnabled) {
                    Pair(2132018699, filter.withoutType(VehicleType.HYRE))
                } else {
                    Pair(2132018704, filter.withType(VehicleType.HYRE))
                }
                ActionTextButton(
                    text = stringResource(labelRes2),
                    onClick = remember(string2, onUIEvent, labelRes2, onFilterChanged, filterfilter2) {
                        HyreFilterAction(onUIEvent, string2, labelRes2, onFilterChanged, filterfilter2)
                    }
                )
            }
            Spacer(Modifier.height(Dimens.spacingMedium))
            Surface {
                Column {
                    VehicleTypeItem(
                        vehicleType = VehicleType.HYRE,
                        isEnabled = hyreEnabled,
                        onInfoClick = remember(onUIEvent, onOpenWebLink) {
                            // Replaces the row's default info handler, so the HYRE info button
                            // works through the onOpenWebLink and onUIEvent passed to this sheet.
                            WebLinkHandler(0, onUIEvent, onOpenWebLink)
                        },
                        onCheckedChange = remember(onUIEvent, hyreEnabled, onFilterChanged, filter) {
                            // This handler is keyed on hyreEnabled for the same reason as the
                            // scooter and e-bike handlers: it captures the current state.
                            HyreToggleHandler(onUIEvent, hyreEnabled, onFilterChanged, filter)
                        }
                    )
                }
            }
        }
        Spacer(Modifier.height(Dimens.spacingLarge))
        // The close button calls onClose directly, without changing the filter or going through a
        // handler object.
        ActionTextButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(2132018155),
            onClick = onClose
        )
    }
}
