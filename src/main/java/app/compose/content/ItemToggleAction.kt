/*
 * Binds a position and its item so a Boolean toggle callback forwards both, plus the new value, to
 * onItemToggle.
 */
package app.compose.content

internal class ItemToggleAction(
    private val onItemToggle: ItemSelectionAdapter,
    private val index: Int,
    private val item: SelectableListItemData
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        this.onItemToggle.invoke(this.index, this.item, value)
    }
}
