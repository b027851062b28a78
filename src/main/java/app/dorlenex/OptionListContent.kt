/*
 * Renders the ride-mode options for one state. When the state has a generic error it shows a
 * dialog that calls onDismiss when dismissed. When a layout is present it then draws the layout
 * title and a column of single-select items, one per option. Clicking or checking an item hands
 * the original DorleNexItemLayout back through onItemSelected.
 */
package app.dorlenex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.badge.toTone
import app.reef.dialog.DialogIllustration
import app.reef.dialog.ReefDialog
import app.compose.lambdas.ItemStyle
import app.compose.content.SelectableListItemData
import app.compose.content.SelectionItem
import app.reef.selection.SelectionType
import app.ui.theme3.LocalReefColors
import app.ui.theme3.LocalReefSpacing
import app.ui.theme3.LocalReefTypography
import app.ui.status.ResolverFallback

/**
 * Shows the generic error dialog and the ride mode options for a state.
 */
@Composable
fun OptionListContent(
    state: RideModesViewModel.State,
    onDismiss: () -> Unit,
    onItemSelected: (DorleNexItemLayout) -> Unit,
) {
    // The dialog does not depend on the layout, so it can appear over the option list or, when the
    // layout is null, with nothing else on screen.
    if (state.hasGenericError) {
        ReefDialog(
            illustrationType = DialogIllustration.NONE,
            title = null,
            message = stringResource(R.string.ride_modes_generic_error),
            primaryButtonText = stringResource(R.string.error_primary_button),
            secondaryButtonText = stringResource(R.string.cancel),
            onDismissRequest = { _ -> onDismiss() },
            content = null,
        )
    }

    // A null layout ends composition here, so the screen shows at most the error dialog.
    val layout = state.layout ?: return

    Spacer(modifier = Modifier.height(LocalReefSpacing.current.sizes.sectionGap))
    Text(
        text = layout.title,
        modifier = Modifier.padding(horizontal = LocalReefSpacing.current.sizes.gutter),
        color = LocalReefColors.current.tokens.content.primary,
        style = LocalReefTypography.current.bodyMd,
    )
    Spacer(modifier = Modifier.height(LocalReefSpacing.current.sizes.gutter))
    Column(modifier = Modifier.padding(horizontal = LocalReefSpacing.current.sizes.gutter)) {
        // Null options are treated as an empty list, so the title and spacers still render with no
        // items below them.
        val options = layout.options ?: emptyList()
        for (dorleNexItemLayout in options) {
            val badge = dorleNexItemLayout.badge

            // An item is enabled unless its state is DISABLED and is selected only when its state
            // is SELECTED, so any other state gives an enabled, unselected item. The badge tone
            // falls back to ACCENT when the badge is absent, its style is null, or toTone yields
            // null.
            val selectableListItemData = SelectableListItemData(
                title = dorleNexItemLayout.title,
                description = dorleNexItemLayout.description,
                value = dorleNexItemLayout.value,
                iconResId = null,
                isEnabled = dorleNexItemLayout.state != app.dorlenex.DorleNexState.DISABLED,
                isSelected = dorleNexItemLayout.state == app.dorlenex.DorleNexState.SELECTED,
                badgeText = badge?.text,
                badgeType = badge?.style?.toTone() ?: ResolverFallback.ACCENT,
            )

            // Both onClick and onCheckedChange report the same layout object and ignore the
            // checked flag, so either interaction produces the same callback with the original
            // option rather than the list data.
            SelectionItem(
                item = selectableListItemData,
                style = ItemStyle.DEFAULT,
                onClick = {
                    onItemSelected(dorleNexItemLayout)
                },
                onCheckedChange = { _ ->
                    onItemSelected(dorleNexItemLayout)
                },
                type = SelectionType.SINGLE,
            )
            // This spacer follows every item, the last one included, so the column ends with one
            // item gap.
            Spacer(modifier = Modifier.height(LocalReefSpacing.current.sizes.itemGap))
        }
    }
}
