/*
 * Lays out entries in a column spaced by the theme's flex.sm gap. Each entry is drawn by
 * PaymentMethodListComponents.renderListItem, which receives callbacks tied to the entry's
 * position.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme3.ShapesLocal

/**
 * Renders [items] in a column. Items whose index is in [stickyItems] also get [onStickyItemClick]
 * as their action callback; every item reports clicks through [onItemClick].
 */
@Composable
fun StickyHeaderList(
    items: List<ListItemData>,
    modifier: Modifier = Modifier,
    style: ItemStyle = ItemStyle.DEFAULT,
    stickyItems: Set<Int> = setOf(),
    onStickyItemClick: (itemIndex: Int, item: ListItemData, headerIndex: Int) -> Unit = { _, _, _ -> },
    onItemClick: (itemIndex: Int, item: ListItemData) -> Unit
) {
    val spacing = ShapesLocal.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.flex.sm)
    ) {
        // Indexes are positions in items, so stickyItems must hold those positions and indexes out
        // of range match nothing. Sticky entries get a header lambda that forwards the integer
        // renderListItem passes as headerIndex, while other entries get a null header.
        items.forEachIndexed { index, item ->
            PaymentMethodListComponents.renderListItem(
                data = item,
                style = style,
                header = if (stickyItems.contains(index)) {
                    { onStickyItemClick(index, item, it) }
                } else null,
                content = {
                    onItemClick(index, item)
                }
            )
        }
    }
}
