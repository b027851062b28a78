/*
 * Registers a custom-rendered style layer under a fixed id with type "custom", backed by the given
 * host, either on a Style or persistently on a style manager. Both paths add the layer first and
 * then apply properties to that same id.
 */
package map.layer

import app.dorlenex.JsonHelpers
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.Style

class CustomLayer(private val layerId: String, private val host: JsonHelpers) : FeatureInteraction() {

    override fun getLayerId(): String =
        layerId

    override fun getType(): String =
        "custom"

    override fun addToStyle(delegate: Style, args: Value, layerPosition: LayerPosition): Expected<String, None> {
        // Properties are set only after the add because they address the layer by id; only the add
        // call's Expected is returned to the caller.
        val result = delegate.addStyleCustomLayer(layerId, host, layerPosition)
        delegate.setStyleLayerProperties(layerId, args)
        return result
    }

    override fun addToStyleManager(
        styleManager: MapboxStyleManager,
        layerPosition: LayerPosition
    ): Expected<String, None> {
        val result = styleManager.addPersistentStyleCustomLayer(layerId, host, layerPosition)
        styleManager.setStyleLayerProperties(layerId, getLayerProperties())
        return result
    }

    companion object
}
