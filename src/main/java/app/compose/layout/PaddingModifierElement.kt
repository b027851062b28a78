/*
 * Describes a modifier node that carries padding values. A new node is created with the padding
 * set, and later recompositions copy the new padding into the existing node. Element equality and
 * hashing use only the padding, so the inspector action never causes a node update.
 */
package app.compose.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import app.dispatch4.CallbackDispatcher

internal class PaddingModifierElement(
    private val paddingValues: PaddingValues,
    private val inspectorAction: CallbackDispatcher,
) : ModifierNodeElement<ScrollableKt>() {
    override fun create(): ScrollableKt =
        ScrollableKt().also { it.paddingValues = paddingValues }

    override fun update(node: ScrollableKt) {
        node.paddingValues = paddingValues
    }

    /**
     * Two elements with equal padding count as equal even when their inspector actions differ.
     */
    override fun equals(other: Any?): Boolean =
        (other as? PaddingModifierElement)?.paddingValues == paddingValues

    override fun hashCode(): Int = paddingValues.hashCode()

    override fun InspectorInfo.inspectableProperties() {
        // Inspector properties are filled in entirely by the supplied action, which receives this
        // InspectorInfo.
        inspectorAction(this)
    }
}
