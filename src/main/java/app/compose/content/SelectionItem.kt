/*
 * Draws one selectable list row as a rounded, tappable box: an optional badge, an optional icon, a
 * title, an optional description, an optional value, and a trailing selection control chosen by
 * selectionType. The background and text colors are picked from the enabled, pressed and selected
 * flags. Taps on the row go to onClick, and changes from the checkbox or SheetContent go to
 * onSelected. When the item is disabled, the row drops its clickable modifier, so onClick is not
 * called from a tap.
 */
package app.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.dorlenex.AppTheme
import checkbox.SelectionCheckbox
import app.dispatch4.AppHelpers
import app.compose.lambdas.ItemStyle
import colors.StatusColors
import app.ui.sheet.SheetContent
import app.ui.status.TagComponent
import app.ui.theme3.ThemedSurface

@Composable
fun SelectionItem(
    item: SelectableListItemData,
    listBackgroundType: ItemStyle,
    onClick: () -> Unit,
    onSelected: (Boolean) -> Unit,
    selectionType: EmbedResolver,
) {
    // One interaction source is shared by the clickable modifier and the pressed-state reader
    // below, so a press on the row is what switches the background to the pressed color.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by AppHelpers.rememberInteractionState(interactionSource = interactionSource)
    val surf = ThemedSurface.ColorsLocal.current.surface
    val cont = ThemedSurface.ColorsLocal.current.content

    // Disabled items use the same disabled color for both title and description, so the secondary
    // tone only shows when the item is enabled.
    val fontColor = if (item.enabled) cont.body.primary else cont.disabled
    val descFontColor = if (item.enabled) cont.body.secondary else cont.disabled

    val selectColor = StatusColors.statusTone14.copy(alpha = 0.4f)
    // The first matching case wins, so disabled beats pressed, and pressed beats selected. For
    // example, an enabled, selected item that is being pressed shows surf.base.pressed, not
    // selectColor.
    val itemBackgroundColor = when {
        !item.enabled -> surf.base.enabled
        isPressed -> surf.base.pressed
        item.selected -> selectColor
        else -> when (listBackgroundType) {
            ItemStyle.DEFAULT -> surf.raised.enabled
            ItemStyle.GREY -> surf.base.enabled
        }
    }

    // The background is applied before the padding, so the rounded fill covers the whole row,
    // padding included. The ripple is turned off (indication = null), and the pressed background
    // is the only touch feedback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                itemBackgroundColor,
                RoundedCornerShape(AppTheme.spacing.flex.md)
            )
            .padding(
                start = AppTheme.spacing.flex.lg,
                top = AppTheme.spacing.flex.md,
                bottom = AppTheme.spacing.flex.md,
                end = AppTheme.spacing.flex.xs
            )
            .then(
                if (item.enabled) Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) { onClick() } else Modifier
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column only the width left after the value text and the
            // selection control are measured, so a long title or description is cut off with an
            // ellipsis instead of pushing the controls out.
            Column(
                modifier = Modifier
                    .padding(end = AppTheme.spacing.flex.md)
                    .weight(1f)
            ) {
                item.badgeText?.let {
                    TagComponent.Tag(
                        text = it,
                        type = item.badgeType,
                    )
                    // The spacer sits inside the let block, so it is only added when there is a
                    // badge. A row without a badge starts right at the icon or title.
                    Spacer(Modifier.size(AppTheme.spacing.fixed.sm))
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unless shouldKeepIconColors is set, the icon uses the title color, so it turns
                    // to the disabled color along with the text.
                    item.iconResId?.let {
                        Icon(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            modifier = Modifier.size(AppTheme.spacing.flex.xxl),
                            tint = if (item.shouldKeepIconColors) Color.Unspecified else fontColor
                        )
                        // The icon and its spacer are left out when iconResId is null, so the text
                        // column starts at the row's leading edge.
                        Spacer(Modifier.width(AppTheme.spacing.flex.md))
                    }
                    Column {
                        Text(
                            text = item.title,
                            color = fontColor,
                            style = AppTheme.typography.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        // The gap and the description are added only for a non-null description,
                        // which keeps single-line rows compact. Descriptions are capped at 3 lines
                        // and titles at 2.
                        item.description?.let {
                            Spacer(Modifier.height(AppTheme.spacing.flex.xs))
                            Text(
                                text = it,
                                color = descFontColor,
                                style = AppTheme.typography.body,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                            )
                        }
                    }
                }
            }
            // The value is shown with the title color, not the description color, and has no line
            // limit.
            item.value?.let {
                Text(
                    text = it,
                    color = fontColor,
                    style = AppTheme.typography.body,
                )
            }
            // MULTIPLE puts a checkbox between two spacers, and SINGLE hands the enabled and
            // selected flags to SheetContent. Any other value leaves only a trailing gap, so the
            // row has no selection control and reports changes only through taps.
            when (selectionType) {
                EmbedResolver.MULTIPLE -> {
                    Spacer(Modifier.width(AppTheme.spacing.flex.md))
                    // The checkbox gets the enabled flag too, so a disabled row shows a disabled
                    // checkbox next to its non-clickable body.
                    SelectionCheckbox(item.selected, item.enabled) { onSelected(it) }
                    Spacer(Modifier.width(AppTheme.spacing.flex.md))
                }

                EmbedResolver.SINGLE -> {
                    SheetContent(
                        isVisible = item.enabled,
                        isExpanded = item.selected,
                        onChangeExpand = { onSelected(it) },
                    )
                }

                else -> {
                    Spacer(Modifier.width(AppTheme.spacing.flex.md))
                }
            }
        }
    }
}
