/*
 * A map plugin whose lifecycle callbacks do nothing. Its only effect is to keep the attribution
 * delegate taken from attachDelegate's argument.
 */
package attribution3

import mapdelegates.MapAttributionDelegate
import mapplugin.ContextMenuDefaults
import mapplugin.MapPlugin

internal class MapAttributionComponent : MapPlugin {

    /**
     * Reading this before attachDelegate runs throws UninitializedPropertyAccessException.
     */
    lateinit var mapAttributionDelegate: MapAttributionDelegate

    override fun cleanup() {}

    override fun initialize() {}

    override fun attachDelegate(h: ContextMenuDefaults) {
        mapAttributionDelegate = h.attributionDelegate()
    }
}
