// A stand-in for the map SDK's attribution plugin (not served): its setting only.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {
    var enabled = true
}

private val plugins = java.util.WeakHashMap<MapView, AttributionPlugin>()

val MapView.attribution: AttributionPlugin
    get() = synchronized(plugins) { plugins.getOrPut(this) { AttributionPlugin() } }
