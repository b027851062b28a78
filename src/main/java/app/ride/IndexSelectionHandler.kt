/*
 * Wraps a callback so it receives the third argument only when the first argument equals
 * targetIndex.
 */
package app.ride

import app.compose.lambdas.ListItemData

class IndexSelectionHandler(
    private val targetIndex: Int,
    private val onIndexSelected: (Int) -> Unit
) : (Int, ListItemData, Int) -> Unit {
    override fun invoke(selectedIndex: Int, itemData: ListItemData, index: Int) {
        if (selectedIndex == targetIndex) {
            onIndexSelected(index)
        }
    }
}
