/*
 * Binds a list position and its item so a no-argument click callback forwards both to onItemClick.
 */
package app.compose.content

import app.compose.layout.ParameterizedFunction

internal class ItemClickAction(
    private val onItemClick: ParameterizedFunction,
    private val index: Int,
    private val item: SelectableListItemData
) : Function0<Unit> {
    override fun invoke() {
        onItemClick.invoke(this.index, this.item)
    }
}
