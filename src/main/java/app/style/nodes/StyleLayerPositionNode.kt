/*
 * Holds a Mapbox LayerPosition for a style node whose update and reattach both just call update on
 * every node in nodes.
 */
package app.style.nodes

import app.common.BaseFeature
import com.mapbox.maps.LayerPosition

internal class StyleLayerPositionNode(val layerPosition: LayerPosition) :
    GameLifecycleObserver() {
    override fun attach(parent: BaseFeature) {
        // This is only a cast: a parent that is not a StyleParentNode throws, and nothing is
        // stored.
        parent as StyleParentNode
    }

    override fun update() {
        nodes.forEach { it.update() }
    }

    override fun reattach(parent: BaseFeature) {
        nodes.forEach { it.update() }
    }

    override fun toString(): String {
        return "StyleLayerPositionNode(layerPosition=$layerPosition)"
    }
}
