package app.ui.lambdas2

// Reads the item at the given index and always returns null.
class IndexedListLookup(val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read still throws IndexOutOfBoundsException for an index out of range.
        list[index]
        return null
    }
}
