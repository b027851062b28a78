/*
 * Tests whether a root-space position lies inside a drag and drop node's bounds, giving false
 * while the node or its layout is detached.
 */
package dragdrop

import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.requireLayoutNode

internal fun DragAndDropNode.containsPosition(position: Offset): Boolean {
    if (node.isAttached) {
        val coordinates = requireLayoutNode().coordinates
        if (coordinates.isAttached) {
            val topLeft = coordinates.positionInRoot()
            val left = topLeft.x
            val top = topLeft.y
            val right = left + size.width
            val bottom = top + size.height
            // Both ranges are inclusive, so edges count as inside: with left 10 and width 20, x 30
            // matches.
            return position.x in left..right && position.y in top..bottom
        }
    }

    return false
}
