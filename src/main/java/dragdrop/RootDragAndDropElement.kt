/*
 * Modifier element that installs the listener's own rootNode, so the drag events it receives reach
 * nodes under the modified layout.
 */
package dragdrop

import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

class RootDragAndDropElement(
    val listener: DragAndDropListener,
) : ModifierNodeElement<DragAndDropNode>() {

    override fun create(): DragAndDropNode {
        return listener.rootNode
    }

    override fun update(node: DragAndDropNode) {}

    override fun InspectorInfo.inspectableProperties() {
        name = "RootDragAndDropNode"
    }

    /**
     * Identity equality and an empty update fit because create always returns the listener's
     * single root node.
     */
    override fun equals(other: Any?) = other === this

    override fun hashCode() = listener.rootNode.hashCode()
}
