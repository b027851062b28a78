/*
 * Carries an alignment and a matchParentSize flag into an AlignmentNode. create builds a node
 * holding both values, and update copies them onto a node that already exists. equals and hashCode
 * compare only these two values, so the inspector lambda never affects equality.
 */
package app.compose.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class AlignmentElement(
    private val alignment: Alignment,
    private val matchParentSize: Boolean,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<AlignmentNode>() {

    override fun create(): AlignmentNode {
        return AlignmentNode().also {
            it.alignment = alignment
            it.matchParentSize = matchParentSize
        }
    }

    override fun update(node: AlignmentNode) {
        node.alignment = alignment
        node.matchParentSize = matchParentSize
    }

    override fun InspectorInfo.inspectableProperties() { inspectorInfo() }

    /**
     * Any object that is not an AlignmentElement, including null, is unequal. Two elements match
     * only when both the alignment and the flag match.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? AlignmentElement ?: return false
        return alignment == otherModifier.alignment &&
            matchParentSize == otherModifier.matchParentSize
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + matchParentSize.hashCode()
        return result
    }
}
