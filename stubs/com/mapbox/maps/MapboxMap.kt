// A stand-in for the map SDK's map controller (not served). Nothing is rendered: it keeps the
// camera, the loaded style and the listeners the code registers, and projects coordinates to
// pixels of its view with the Web Mercator projection (512-pixel world at zoom 0).
package com.mapbox.maps

import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

/**
 * Keeps the camera, the current style and the listener sets in memory and calls every listener
 * directly on the calling thread: loadStyle runs its callback and then all map-loaded callbacks
 * before it returns, and setCamera notifies both kinds of camera listener. This differs from the
 * SDK, which loads a style asynchronously; here the style is ready as soon as loadStyle returns.
 */
class MapboxMap internal constructor(private val mapView: MapView?) {

    @get:JvmName("style")
    var style: Style? = null
        private set

    var cameraState: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    private val sourceDataLoadedListeners = LinkedHashSet<OnSourceDataLoadedListener>()
    private val cameraChangeListeners = LinkedHashSet<OnCameraChangeListener>()
    private val mapLoadedCallbacks = LinkedHashSet<MapLoadedCallback>()

    fun getStyle(): Style? = style

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        loadStyle(styleUri, onStyleLoaded)
    }

    fun loadStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style(styleUri, this)
        style = loaded
        onStyleLoaded?.onStyleLoaded(loaded)
        mapLoadedCallbacks.toList().forEach { it.run(MapLoaded()) }
    }

    fun setCamera(options: CameraOptions) {
        val current = cameraState
        cameraState = CameraState(
            options.center ?: current.center,
            options.padding ?: current.padding,
            options.zoom ?: current.zoom,
            options.bearing ?: current.bearing,
            options.pitch ?: current.pitch,
        )
        cameraChangeListeners.toList().forEach { it.onCameraChanged(cameraState) }
        cameraChangedCallbacks.toList().forEach { it.run(CameraChanged(cameraState)) }
    }

    private val cameraChangedCallbacks = LinkedHashSet<CameraChangedCallback>()

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable {
        cameraChangedCallbacks.add(callback)
        return Cancelable { cameraChangedCallbacks.remove(callback) }
    }

    /** The box the camera is kept within (kept only; the stand-in does not clamp the camera). */
    var cameraBounds: CameraBoundsOptions? = null
        private set

    fun setCameraBounds(options: CameraBoundsOptions) {
        cameraBounds = options
    }

    fun subscribeMapLoaded(callback: MapLoadedCallback): Cancelable {
        mapLoadedCallbacks.add(callback)
        if (style != null) callback.run(MapLoaded())
        return Cancelable { mapLoadedCallbacks.remove(callback) }
    }

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners.add(listener)
    }

    fun removeOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners.remove(listener)
    }

    fun addOnSourceDataLoadedListener(listener: OnSourceDataLoadedListener) {
        sourceDataLoadedListeners.add(listener)
    }

    fun removeOnSourceDataLoadedListener(listener: OnSourceDataLoadedListener) {
        sourceDataLoadedListeners.remove(listener)
    }

    internal fun onSourceDataLoaded(sourceId: String) {
        sourceDataLoadedListeners.toList().forEach { it.onSourceDataLoaded(SourceDataLoadedEventData(sourceId)) }
    }

    /**
     * Nothing is drawn, so a layer's symbols are taken to be the point features of the style's
     * source of the same id (the stand-in keeps no layer-to-source link); a point feature drawn
     * within [QUERY_RADIUS_PX] pixels of the queried point is a hit. Answers at once.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val hits = ArrayList<QueriedRenderedFeature>()
        val current = style
        if (current != null) {
            for (layerId in options.layerIds.orEmpty()) {
                if (!current.styleSourceExists(layerId)) continue
                val source = current.getSource(layerId) as? com.mapbox.maps.extension.style.sources.generated.GeoJsonSource ?: continue
                for (feature in source.featureCollection?.features().orEmpty()) {
                    val point = feature.geometry() as? Point ?: continue
                    val pixel = pixelForCoordinate(point)
                    val dx = pixel.x - geometry.screenCoordinate.x
                    val dy = pixel.y - geometry.screenCoordinate.y
                    if (dx * dx + dy * dy <= QUERY_RADIUS_PX * QUERY_RADIUS_PX) {
                        hits.add(QueriedRenderedFeature(QueriedFeature(feature, layerId), listOf(layerId)))
                    }
                }
            }
        }
        callback.run(com.mapbox.bindgen.Expected.success(hits))
        return Cancelable { }
    }

    private fun worldSize() = 512.0 * 2.0.pow(cameraState.zoom)

    private fun project(point: Point): Pair<Double, Double> {
        val size = worldSize()
        val x = (point.longitude() + 180.0) / 360.0 * size
        val latRad = point.latitude() * PI / 180.0
        val y = (1.0 - ln(tan(latRad) + 1.0 / kotlin.math.cos(latRad)) / PI) / 2.0 * size
        return x to y
    }

    /**
     * The camera's bearing, pitch and padding are ignored here. The SDK's projection rotates and
     * tilts with bearing and pitch, so with a turned or tilted camera these pixels differ from the
     * SDK's.
     */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val (cx, cy) = project(cameraState.center)
        val (px, py) = project(coordinate)
        return ScreenCoordinate(px - cx + (mapView?.width ?: 0) / 2.0, py - cy + (mapView?.height ?: 0) / 2.0)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val size = worldSize()
        val (cx, cy) = project(cameraState.center)
        val x = cx + pixel.x - (mapView?.width ?: 0) / 2.0
        val y = cy + pixel.y - (mapView?.height ?: 0) / 2.0
        val lng = x / size * 360.0 - 180.0
        val lat = (2.0 * atan(exp(PI * (1.0 - 2.0 * y / size))) - PI / 2.0) * 180.0 / PI
        return Point.fromLngLat(lng, lat)
    }
}

private const val QUERY_RADIUS_PX = 24.0

class MapLoaded

class SourceDataLoadedEventData(val id: String)

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

fun interface OnSourceDataLoadedListener {
    fun onSourceDataLoaded(eventData: SourceDataLoadedEventData)
}

class CameraChanged(val cameraState: CameraState)

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

fun interface OnCameraChangeListener {
    fun onCameraChanged(cameraState: CameraState)
}
