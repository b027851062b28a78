/*
 * Defines a menu entry that pairs a TextClassification with an index. The key is passed to
 * MenuItem2, and toString prints all three.
 */
package textmenu

import android.view.textclassifier.TextClassification

internal class TextContextMenuRemoteActionItem(
    key: Any,
    val textClassification: TextClassification,
    val index: Int,
) : MenuItem2(key) {

    override fun toString() = "TextContextMenuRemoteActionItem(key=$key, " +
        "textClassification=$textClassification, index=$index)"
}
