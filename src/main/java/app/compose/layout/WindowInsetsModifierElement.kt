/*
 * Builds and reuses a layout node that holds window insets. create makes the node. update changes
 * the node's insets and recalculates only when they differ. equals and hashCode use the insets
 * alone, so two elements that differ only in their inspector lambdas compare equal.
 */
package app.compose.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class WindowInsetsModifierElement(
    val insets: WindowInsets,
    val inspectorLambda: InspectorInfo.() -> Unit,
) : ModifierNodeElement<InsetsPaddingLayout>() {

    override fun create(): InsetsPaddingLayout {
        return InsetsPaddingLayout(insets)
    }

    override fun update(node: InsetsPaddingLayout) {
        // Equal insets leave the node untouched, so recalculateInsets runs only on a real change.
        if (insets != node.insets) {
            node.insets = insets
            node.recalculateInsets()
        }
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorLambda()
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? WindowInsetsModifierElement)?.insets == insets
    }

}
