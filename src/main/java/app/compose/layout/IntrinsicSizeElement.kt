/*
 * Builds and updates an IntrinsicSizeNode from an IntrinsicSize value and a fixed enforceWidth
 * flag. equals and hashCode compare both values and leave out the inspector lambda.
 */
package app.compose.layout

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class IntrinsicSizeElement(
    private val intrinsicSize: IntrinsicSize,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<IntrinsicSizeNode>() {

    /**
     * Always true, so every node this element creates or updates gets enforceWidth true. In
     * practice, equality depends only on intrinsicSize.
     */
    private val enforceWidth = true

    override fun create(): IntrinsicSizeNode {
        return IntrinsicSizeNode().also {
            it.intrinsicSize = intrinsicSize
            it.enforceWidth = enforceWidth
        }
    }

    override fun update(node: IntrinsicSizeNode) {
        node.intrinsicSize = intrinsicSize
        node.enforceWidth = enforceWidth
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? IntrinsicSizeElement ?: return false
        return intrinsicSize == otherModifier.intrinsicSize &&
            enforceWidth == otherModifier.enforceWidth
    }

    override fun hashCode(): Int {
        var result = intrinsicSize.hashCode()
        result = 31 * result + enforceWidth.hashCode()
        return result
    }
}
