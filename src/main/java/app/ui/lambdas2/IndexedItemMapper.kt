package app.ui.lambdas2

import app.ui.lambdas.SwitchFunction1

// Maps an index to the result of [mapper] applied to the item at that index.
class IndexedItemMapper(
    val mapper: SwitchFunction1,
    val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when the index is outside items.
     */
    override fun invoke(index: Int): Any? = mapper.invoke(items[index])
}
