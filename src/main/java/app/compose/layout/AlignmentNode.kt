/*
 * Keeps an alignment and a matchParentSize flag on a modifier node, and hands the node itself to
 * the parent layout as parent data, whatever value came before.
 */
package app.compose.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class AlignmentNode : Modifier.Node(), ParentDataModifierNode {
    lateinit var alignment: Alignment
    var matchParentSize = false
    override fun Density.modifyParentData(
        parentData: Any?,
    ) = this@AlignmentNode
}
