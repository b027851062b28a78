// A stand-in for the map SDK's gestures plugin (not served): keeps the gesture settings and the
// click and move listeners; a tap on the view reaches the click listeners as a coordinate.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin()
    fun onMove(): Boolean
    fun onMoveEnd()
}

class GesturesPlugin internal constructor(private val mapView: MapView) {
    var pitchEnabled = true
    var rotateEnabled = true
    var scrollEnabled = true

    private val clickListeners = LinkedHashSet<OnMapClickListener>()
    private val moveListeners = LinkedHashSet<OnMoveListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.remove(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    /** Listeners are asked in order until one consumes the click. */
    internal fun onTap(pixel: ScreenCoordinate) {
        val point = mapView.mapboxMap.coordinateForPixel(pixel)
        clickListeners.toList().any { it.onMapClick(point) }
    }
}

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
