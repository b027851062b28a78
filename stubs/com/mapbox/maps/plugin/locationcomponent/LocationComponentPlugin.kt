// A stand-in for the map SDK's location component (not served): keeps the puck settings and
// the indicator listeners. As the SDK's default location provider does, while it is enabled on a
// shown map and the app may read the location, it follows the device's location (Android's location
// manager: the last fix, then each new one); a position or bearing reaches the indicator listeners.
package com.mapbox.maps.plugin.locationcomponent

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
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

class LocationComponentPlugin internal constructor(private val context: Context) {
    var enabled = false
        set(value) {
            field = value
            followDevice()
        }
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

    /** Whether the map is shown (attached to a window); the SDK follows the device only then. */
    internal var shown = false
        set(value) {
            field = value
            followDevice()
        }

    private val main = Handler(Looper.getMainLooper())
    private val deviceListener = LocationListener { onLocation(Point.fromLngLat(it.longitude, it.latitude)) }
    private var following = false

    /** Starts or stops following the device's location: enabled, shown and with a location permission. */
    private fun followDevice() {
        val manager = context.applicationContext.getSystemService(LocationManager::class.java) ?: return
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (enabled && shown && permitted && !following) {
            following = true
            val providers = manager.allProviders
            providers.forEach { manager.requestLocationUpdates(it, 1000L, 0f, deviceListener, Looper.getMainLooper()) }
            // The last fix once the caller's settings and listeners are in place.
            main.post { if (following) providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let(deviceListener::onLocationChanged) }
        } else if (!(enabled && shown) && following) {
            following = false
            manager.removeUpdates(deviceListener)
        }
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
