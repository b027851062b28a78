// A stand-in for the map SDK's scale bar plugin (not served): its setting only.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled = true

    fun updateSettings(block: ScaleBarPlugin.() -> Unit) = block()
}

val MapView.scalebar: ScaleBarPlugin
    get() = scaleBarPlugin
