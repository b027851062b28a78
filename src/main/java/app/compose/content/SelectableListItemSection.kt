/*
 * Pairs one section's selectable items with its sticky header data.
 */
package app.compose.content

import app.compose.lambdas.ListStickyHeaderData

data class SelectableListItemSection(
    val items: ArrayList<SelectableListItemData>,
    val sectionHeaderData: ListStickyHeaderData,
)
