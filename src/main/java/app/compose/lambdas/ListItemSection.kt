/*
 * Pairs one section's rows with the header data shown above them.
 */
package app.compose.lambdas

data class ListItemSection(
    val items : ArrayList<ListItemData>,
    val sectionHeaderData: ListStickyHeaderData
)
