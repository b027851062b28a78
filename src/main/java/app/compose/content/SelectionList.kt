/*
 * Builds a lazy, sectioned list in which each section adds a sticky header followed by one
 * SelectionItem row per entry. Rows report their index within their own section, and this wrapper
 * adds the section's position, so callers receive (section, index) pairs. A row tap is delivered
 * to itemRenderer, and a selection change goes to onItemClick with the new state.
 */
package app.compose.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.dorlenex.AppTheme
import app.compose.lambdas.ItemStyle
import app.compose.lambdas.StickyHeader
import app.ui.theme3.ThemedSurface

/**
 * stickyHeader is an experimental foundation API, which is why the opt-in is needed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectionList(
    items: ArrayList<SelectableListItemSection>,
    modifier: Modifier,
    selectionType: EmbedResolver = EmbedResolver.MULTIPLE,
    listBackgroundType: ItemStyle,
    headerColor: Color = ThemedSurface.ColorsLocal.current.surface.base.enabled,
    itemRenderer: (Int, Int, SelectableListItemData) -> Unit,
    onItemClick: (Int, Int, SelectableListItemData, Boolean) -> Unit,
    onHeaderClick: (Int) -> Unit,

    ) {
    // spacedBy puts the same gap between every pair of adjacent entries, headers included, not
    // just between rows.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.flex.sm),
    ) {
        // key is the section's position in items, captured by the header click and both row
        // callbacks. For example, tapping the second row of the second section calls
        // itemRenderer(1, 1, item).
        items.forEachIndexed { key, item ->
            stickyHeader {
                StickyHeader(
                    item.sectionHeaderData.title,
                    item.sectionHeaderData.actionButtonText,
                    item.sectionHeaderData.actionButtonIcon,
                    color = headerColor,
                    onClick = { onHeaderClick(key) }
                )
            }
            // The inner lambdas' item parameter shadows the section variable, so inside them item
            // means the row's data.
            selectableListItems(
                items = item.items,
                listBackgroundType,
                { i, item ->
                    itemRenderer(key, i, item)
                },
                { i, item, isSelected ->
                    onItemClick(key, i, item, isSelected)
                },
                selectionType
            )
        }
    }
}

// Adds one row per item; callbacks get the item's index within its section.
fun LazyListScope.selectableListItems(
    items: ArrayList<SelectableListItemData>,
    listBackgroundType: ItemStyle,
    onClick: (Int, SelectableListItemData) -> Unit,
    onSelected: (Int, SelectableListItemData, Boolean) -> Unit,
    selectionType: EmbedResolver,
) {
    // itemsIndexed numbers rows from 0 within the list passed in, so indexes restart at 0 for
    // every section and have to be paired with the section key.
    itemsIndexed(items) { index, item ->
        SelectionItem(
            item = item,
            listBackgroundType = listBackgroundType,
            onClick = { onClick(index, item) },
            onSelected = { isSelected -> onSelected(index, item, isSelected) },
            selectionType = selectionType,
        )
    }
}
