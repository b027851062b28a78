// A stand-in for the map SDK's logo plugin (not served): its setting only.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled = true
}

private val plugins = java.util.WeakHashMap<MapView, LogoPlugin>()

val MapView.logo: LogoPlugin
    get() = synchronized(plugins) { plugins.getOrPut(this) { LogoPlugin() } }
