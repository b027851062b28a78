/*
 * Shows cancel and refund actions in a modal bottom sheet, one tappable row per action. Snackbar
 * opens the sheet, shows optional text and builds a ListItem for each action. Each row's tap is
 * passed back to the caller with that row's action through onActionClicked. ListItem reads the
 * icon, title and subtitle by matching on the action's subtype. When isDisabled is true it dims
 * the row and blocks clicks. Colors, spacing and type styles all come from the app theme.
 */
package app.feedback

import welbeto.WelbeToAction
import welbeto.WelbeToAction.WelbeToCancelAction
import welbeto.WelbeToAction.WelbeToRefundAction
import welbeto.isDisabled
import app.layout.toImageVector
import app.modifiers.clipShape
import app.dorlenex.AppTheme
import app.theme.LocalAppColors

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * Holds only composable functions and keeps no state of its own.
 */
object UiComponents {
    @Composable
    fun ListItem(action: WelbeToAction, onClick: () -> Unit, modifier: Modifier = Modifier) {
        // The border and the clip use the same rounded shape, and clip comes before clickable, so
        // the touch ripple stays inside the outline. Padding comes after clickable, so the whole
        // padded row takes taps.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    AppTheme.colors().controls.listItem.border.color,
                    RoundedCornerShape(AppTheme.dimens().spacing.medium)
                )
                .clipShape(RoundedCornerShape(AppTheme.dimens().spacing.medium))
                .clickable(enabled = !action.isDisabled(), onClick = onClick)
                .padding(AppTheme.dimens().spacing.large),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens().spacing.large)
        ) {
            // These `when` expressions must be exhaustive. A new WelbeToAction subtype fails to
            // compile here and at the title and subtitle lookups until it is handled.
            val iconRes = when (action) {
                is WelbeToCancelAction -> action.icon?.toImageVector()
                is WelbeToRefundAction -> action.icon?.toImageVector()
            }
            
            // When the action has no icon, this slot is skipped. No spacedBy gap is added for it,
            // and the text begins at the padded edge.
            if (iconRes != null) {
                Icon(
                    imageVector = iconRes,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (action.isDisabled()) AppTheme.colors().controls.listItem.disabled.content else AppTheme.colors().content.icon.primary
                )
            }

            // weight(1f) gives the column all the width left after the icons, which keeps the
            // trailing icon at the right end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimens().spacing.small)
            ) {
                // The title uses the same isDisabled check as the icons, so a disabled row is
                // dimmed throughout.
                Text(
                    text = when (action) {
                        is WelbeToCancelAction -> action.title
                        is WelbeToRefundAction -> action.title
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = if (action.isDisabled()) AppTheme.colors().controls.listItem.disabled.content else AppTheme.colors().content.text.primary,
                    style = AppTheme.typography().body
                )

                val subLabel = when (action) {
                    is WelbeToCancelAction -> action.subtitle
                    is WelbeToRefundAction -> action.subtitle
                }

                // A null subtitle leaves the title as the column's only child, so the small
                // spacing gap does not appear.
                if (subLabel != null) {
                    Text(
                        text = subLabel,
                        modifier = Modifier.fillMaxWidth(),
                        color = if (action.isDisabled()) AppTheme.colors().controls.listItem.disabled.content else AppTheme.colors().content.text.secondary,
                        style = AppTheme.typography().caption
                    )
                }
            }

            // The trailing icon is drawn on every row, even when there is no subtitle or leading
            // icon. It takes the same tint as the leading icon.
            Icon(
                // Trailing drawable resource
                imageVector = ImageVector.vectorResource(id = 2131231274),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (action.isDisabled()) AppTheme.colors().controls.listItem.disabled.content else AppTheme.colors().content.icon.primary
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Snackbar(onDismissed: () -> Unit, onActionClicked: (WelbeToAction) -> Unit, text: String?, items: ArrayList<WelbeToAction>?) {
        // Swiping the sheet away or tapping outside it calls onDismissed. Tapping an action only
        // calls onActionClicked, so the sheet stays up until the caller stops composing it.
        ModalBottomSheet(
            onDismissRequest = onDismissed,
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            containerColor = LocalAppColors.current.containers.sheet.background,
            contentColor = LocalAppColors.current.content.text.primary
        ) {
            if (text != null) {
                Text(
                    text = text,
                    style = AppTheme.typography().body
                )
            }

            // A null or empty list gives a sheet with only the text, or with nothing. Each onClick
            // lambda captures its own item, so a tap reports that row's action. The rows are
            // stacked with no spacing between them.
            items?.forEach { item ->
                ListItem(
                    action = item,
                    onClick = { onActionClicked(item) }
                )
            }
        }
    }
}
