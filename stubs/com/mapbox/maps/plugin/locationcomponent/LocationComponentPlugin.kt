// A stand-in for the map SDK's location component (not served): keeps the puck settings and
// the indicator listeners; a position or bearing handed to it reaches those listeners.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

fun interface OnIndicatorBearingChangedListener {
    fun onIndicatorBearingChanged(bearing: Double)
}

class LocationComponentPlugin internal constructor() {
    var enabled = false
    var showAccuracyRing = false
    var pulsingEnabled = false
    var puckBearingEnabled = false
    var puckBearing = PuckBearing.HEADING
    var locationPuck: LocationPuck2D = LocationPuck2D()

    fun updateSettings(block: LocationComponentPlugin.() -> Unit) = block()

    private val positionListeners = LinkedHashSet<OnIndicatorPositionChangedListener>()
    private val bearingListeners = LinkedHashSet<OnIndicatorBearingChangedListener>()

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.add(listener)
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    fun addOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.add(listener)
    }

    fun removeOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.remove(listener)
    }

    /** The device location provider's new position, shown only while the component is enabled. */
    fun onLocation(point: Point) {
        if (enabled) positionListeners.toList().forEach { it.onIndicatorPositionChanged(point) }
    }

    fun onBearing(bearing: Double) {
        if (enabled && puckBearingEnabled) bearingListeners.toList().forEach { it.onIndicatorBearingChanged(bearing) }
    }
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
