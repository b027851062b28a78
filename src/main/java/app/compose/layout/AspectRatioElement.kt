/*
 * Passes a positive aspect ratio on to an AspectRatioNode. The constructor rejects bad ratios,
 * create builds a node from the stored values, and update writes the same values into an existing
 * node. equals and hashCode look only at the ratio and the height-first flag, so the inspector
 * action never decides whether two elements compare equal.
 */
package app.compose.layout

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import app.compose.checks.ErrorHelpers

/**
 * Modifier element that creates and updates an [AspectRatioNode].
 *
 * @param aspectRatio The desired width/height ratio. Must be > 0.
 * @see AspectRatioNode
 * @see LayoutModifiers.aspectRatio
 */
internal class AspectRatioElement(
    private val aspectRatio: Float,
    inspectorInfo: androidx.compose.ui.platform.C0_2.a,
) : ModifierNodeElement<AspectRatioNode>() {
    /**
     * Always false here, so every node this element creates or updates gets false.
     */
    private val matchHeightConstraintsFirst: Boolean = false
    private val inspectorInfoAction: (InspectorInfo) -> Unit = inspectorInfo

    init {
        // The negated comparison makes NaN fail as well as zero and negative values: 0.0f and
        // Float.NaN both throw, while 1.5f passes.
        if (!(aspectRatio > 0.0f)) {
            ErrorHelpers.throwIllegalArgumentException("aspectRatio $aspectRatio must be > 0")
        }
    }

    override fun create(): AspectRatioNode {
        val node = AspectRatioNode()
        node.aspectRatio = aspectRatio
        node.matchHeightConstraintsFirst = matchHeightConstraintsFirst
        return node
    }

    /**
     * Writes both values again so that a reused node ends up in the same state that create would
     * give a new one.
     */
    override fun update(node: AspectRatioNode) {
        node.aspectRatio = aspectRatio
        node.matchHeightConstraintsFirst = matchHeightConstraintsFirst
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfoAction(this)
    }

    override fun hashCode(): Int {
        var result = aspectRatio.hashCode()
        result = 31 * result + matchHeightConstraintsFirst.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifierElement = other as? AspectRatioElement ?: return false
        return aspectRatio == otherModifierElement.aspectRatio &&
            matchHeightConstraintsFirst == otherModifierElement.matchHeightConstraintsFirst
    }
}
