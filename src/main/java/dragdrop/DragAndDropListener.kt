/*
 * Bridges Android view drag events to the Compose drag and drop tree under rootNode. When a drag
 * starts, it walks the attached nodes and asks each one through onDropTargetValidate whether it
 * accepts the event. It records the nodes that answer and sends them onStarted. Later events go to
 * the root node, and the record is emptied on drag end so each session starts fresh.
 */
package dragdrop

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.AndroidComposeView
import w0.b_2

class DragAndDropListener(owner: AndroidComposeView.f) : View.OnDragListener, DragTargetFilter {
    val rootNode = DragAndDropNode(null)
    val rootElement = RootDragAndDropElement(this)
    private val targets = b_2<DragAndDropTarget>()

    /**
     * Answers true only for nodes recorded since the last ACTION_DRAG_STARTED and before its
     * ACTION_DRAG_ENDED.
     */
    override fun containsTarget(node: DragAndDropNode): Boolean = targets.contains(node)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val composeEvent = DragAndDropEvent(event)
        val action = event.action
        val scope = targets
        val root = rootNode
        return when (action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // visit the root and its descendants, ask each node for its target and register
                // the nodes that give one
                val hasAnyTargets = run {
                    var hasAnyTargets = false
                    val onEach: (DragAndDropNode) -> TraverseDescendantsAction = {
                        if (!it.isAttached) {
                            TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                        } else {
                            // check throws IllegalStateException if this field is still non-null
                            // when a session starts, so a session that never reached
                            // ACTION_DRAG_ENDED fails here.
                            check(it.c == null) {
                                "DragAndDropTarget self reference must be null at the start of a " +
                                        "drag and drop session"
                            }
                            it.c = it.onDropTargetValidate?.invoke(composeEvent)
                            if (it.c != null) scope.add(it)
                            // Any single accepting node makes the start result true, which keeps
                            // Android sending this drag's later events to the view.
                            hasAnyTargets = hasAnyTargets || it.c != null
                            TraverseDescendantsAction.ContinueTraversal
                        }
                    }
                    // The root is visited by hand first because traverseDescendants visits only
                    // descendants, and a detached root skips the whole tree.
                    if (onEach(root) == TraverseDescendantsAction.ContinueTraversal) {
                        root.traverseDescendants(onEach)
                    }
                    hasAnyTargets
                }
                // send started event to all targets
                for (dragAndDropModifierNode in scope) {
                    dragAndDropModifierNode.onStarted(composeEvent)
                }
                hasAnyTargets
            }
            DragEvent.ACTION_DROP -> {
                // Drop is the only forwarded action whose result comes from the node tree, telling
                // Android whether the drop was taken.
                root.onDrop(composeEvent)
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                root.onMoved(composeEvent)
                false
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                root.onEntered(composeEvent)
                false
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                root.onExited(composeEvent)
                false
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                root.onEnded(composeEvent)
                // Clearing after onEnded means containsTarget answers false for every node until
                // the next drag starts.
                scope.clear()
                false
            }
            else -> false
        }
    }
}
