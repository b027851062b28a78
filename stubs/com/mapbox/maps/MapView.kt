// A stand-in for the map SDK's map view (not served). It draws no map: it is a plain view that
// holds the map controller, the plugins' settings and the view annotations, and hands a tap back
// to the click listeners as the coordinate under the finger.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.viewannotation.ViewAnnotationManager

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @get:JvmName("mapboxMap")
    val mapboxMap: MapboxMap = MapboxMap(this)

    val viewAnnotationManager: ViewAnnotationManager = ViewAnnotationManager(this)

    internal val locationPlugin = LocationComponentPlugin(context)
    internal val gesturesPlugin = GesturesPlugin(this)
    internal val compassPlugin = CompassPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap

    private val annotationPlugin by lazy { com.mapbox.maps.plugin.annotation.AnnotationPlugin() }

    /** The plugin registered under [id] (only the annotation plugin is), or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(id: String): T? = if (id == "MAPBOX_ANNOTATION_PLUGIN_ID") annotationPlugin as T else null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        locationPlugin.shown = true
    }

    override fun onDetachedFromWindow() {
        locationPlugin.shown = false
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            gesturesPlugin.onTap(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
        }
        return true
    }
}
