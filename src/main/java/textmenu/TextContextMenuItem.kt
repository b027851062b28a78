/*
 * Defines a menu entry with a label, a drawable resource icon and a click handler taking
 * MenuActions. toString leaves out onClick.
 */
package textmenu

import androidx.annotation.DrawableRes

internal class TextContextMenuItem(
    key: Any,
    val label: String,
    @DrawableRes val leadingIcon: Int,
    val onClick: (MenuActions) -> Unit,
) : MenuItem2(key) {

    override fun toString() =
        "TextContextMenuItem(key=$key, label=\"$label\", leadingIcon=$leadingIcon)"
}
