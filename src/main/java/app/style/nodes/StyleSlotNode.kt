/*
 * Names a style slot; update and reattach both forward update to every node in nodes, and attach
 * only checks the parent's type by casting.
 */
package app.style.nodes

import app.common.BaseFeature

internal class StyleSlotNode(val slotName: String) : GameLifecycleObserver() {
    override fun attach(parent: BaseFeature) {
        parent as StyleParentNode
    }

    override fun update() {
        nodes.forEach { it.update() }
    }

    override fun reattach(parent: BaseFeature) {
        nodes.forEach { it.update() }
    }

    override fun toString(): String {
        return "StyleSlotNode(slotName=$slotName)"
    }
}
