/*
 * Lets callers ask whether a drag and drop node is a current target.
 */
package dragdrop

import androidx.compose.ui.draganddrop.DragAndDropNode

interface DragTargetFilter {
    fun containsTarget(node: DragAndDropNode): Boolean
}
