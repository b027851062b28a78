package app.compose.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme3.ShapesLocal

/**
 * Renders [items] in a column. Items whose index is in [selected] also get [header]
 * as their action callback; every item reports clicks through [content].
 */
@Composable
fun StickyHeaderList(
    items: List<ListItemData>,
    modifier: Modifier = Modifier,
    style: DeviceStateProvider = DeviceStateProvider.DEFAULT,
    selected: Set<Int> = setOf(),
    header: (itemIndex: Int, item: ListItemData, headerIndex: Int) -> Unit = { _, _, _ -> },
    content: (itemIndex: Int, item: ListItemData) -> Unit
) {
    // The gap between items comes from the theme's sm spacing, so items are never placed flush.
    val spacing = ShapesLocal.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.flex.sm)
    ) {
        // The index is the item's position in items. Only those positions found in selected get a
        // header callback, and indices outside the list never match.
        items.forEachIndexed { index, item ->
            PaymentMethodListComponents.renderListItem(
                data = item,
                style = style,
                header = if (selected.contains(index)) {
                    { header(index, item, it) }
                } else null,
                content = {
                    content(index, item)
                }
            )
        }
    }
}
