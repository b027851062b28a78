/*
 * Composes the parking guide screen: an optional close icon, a title chosen from alert and fee
 * inputs, a subtitle, a scrolling list with one ComposableContent row per category, and an
 * optional checkbox and button. Each optional control appears only when its callback is non-null,
 * and HowToParkItem lays out the individual rows.
 */
package app.parking.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import unnamed.Checkbox
import parking.ParkingGuide.AddressFieldCategory

object ParkingGuideScreens {

    @Composable
    fun GuideScreen(
        modifier: Modifier = Modifier,
        reachBoxAlertExpanded: Boolean?,
        formattedMaxParkingFee: String?,
        items: List<AddressFieldCategory>,
        onContinueClick: (() -> Unit)?,
        onDoNotShowAgainCheckboxClick: ((Boolean) -> Unit)?,
        matchesEndRideButton: Boolean = false,
        onIconClick: (() -> Unit)? = null,
    ) = Column(
        modifier = modifier.padding(Dimens.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge),
    ) {
        // A null onIconClick hides the top icon button entirely.
        if (onIconClick != null) {
            IconButton(
                onClick = onIconClick,
                modifier = Modifier.align(Alignment.End).padding(Dimens.spacingMedium),
                content = GuideComposables.iconContent
            )
        }
        // reachBoxAlertExpanded is nullable, so null counts as false; for example null with a fee
        // of "2.00" gives the certified title with "2.00" filled in, and null with no fee gives
        // the default title.
        val title = if (reachBoxAlertExpanded == true) {
            stringResource(R.string.reach_the_casio_box_modal_title)
        } else {
            if (formattedMaxParkingFee != null) {
                stringResource(R.string.gnp_certified_modal_title, formattedMaxParkingFee)
            } else {
                stringResource(R.string.guide_default_title)
            }
        }

        Text(
            text = title,
            style = AppTheme.LocalTheme.current.h1,
        )
        Text(
            text = stringResource(R.string.guide_main_subtitle),
            style = AppTheme.LocalTheme.current.b1,
        )
        // weight(1f) lets the list take the height left over in the Column, keeping the checkbox
        // and button below it on screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {
            // One item per category, without keys, so rows are identified by position.
            items.forEach { category ->
                item {
                    with(ComposableContent(category)) { Content() }
                }
            }
        }
        if (onDoNotShowAgainCheckboxClick != null) {
            // The checkbox state is local and starts unchecked each time this enters composition;
            // it is not seeded from the caller.
            var doNotShowAgain by remember { mutableStateOf(false) }
            Checkbox(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.do_not_show_again),
                checked = doNotShowAgain
            ) {
                // Local state is updated before the callback so the box redraws even if the caller
                // ignores the value.
                doNotShowAgain = it
                onDoNotShowAgainCheckboxClick(it)
            }
        }
        // matchesEndRideButton swaps the label to the end-ride text; the click handler is the same
        // either way.
        if (onContinueClick != null) {
            PresetButton(
                text = stringResource(
                    if (matchesEndRideButton) {
                        R.string.end_ride_button
                    } else {
                        R.string.continue_button
                    }
                ),
                style = ButtonColor.BLACK,
                onClick = onContinueClick,
            )
        }
    }

    /**
     * Draws one guide row: the icon at intrinsic size on the left and a weighted column with the
     * emphasized title above the description, filling the remaining width.
     */
    @Composable
    fun HowToParkItem(modifier: Modifier = Modifier, item: ParkingGuideItemInfo) =
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingLarge),
        ) {
            Image(
                painter = painterResource(id = item.icon),
                contentDescription = null,
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            ) {
                Text(
                    text = item.title,
                    style = AppTheme.LocalTheme.current.b1Emphasized
                )
                Text(
                    text = item.description,
                    style = AppTheme.LocalTheme.current.b2,
                )
            }
        }
}
