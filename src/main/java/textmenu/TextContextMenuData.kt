/*
 * Holds the ordered menu components. toString puts each one on its own tab-indented line.
 */
package textmenu

internal class TextContextMenuData(
    val components: List<MenuItem2>,
) {

    override fun toString() = "TextContextMenuData(components=\n\t${
        components.joinToString(separator = "\n\t")}\n)"

    companion object {
        /**
         * A shared instance with no components.
         */
        val EMPTY = TextContextMenuData(emptyList())
    }
}
