// A stand-in for the map SDK's point annotations (not served): the manager keeps each created
// annotation (its point, icon and anchor) and the click listeners; nothing is drawn.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/**
 * Keeps created annotations until they are deleted; click listeners are stored but never called,
 * unlike the SDK, which calls them when an annotation is tapped.
 */
class PointAnnotation internal constructor(val id: Long, var point: Point, val iconImageBitmap: Bitmap?, val iconAnchor: IconAnchor?)

class PointAnnotationOptions {
    var point: Point? = null
        private set
    var iconImageBitmap: Bitmap? = null
        private set
    var iconAnchor: IconAnchor? = null
        private set

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(bitmap: Bitmap) = apply { iconImageBitmap = bitmap }
    fun withIconAnchor(anchor: IconAnchor) = apply { iconAnchor = anchor }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor() {
    val annotations = ArrayList<PointAnnotation>()
    private val clickListeners = LinkedHashSet<OnPointAnnotationClickListener>()
    private var nextId = 0L

    fun create(options: PointAnnotationOptions): PointAnnotation =
        PointAnnotation(nextId++, requireNotNull(options.point) { "no point" }, options.iconImageBitmap, options.iconAnchor)
            .also { annotations.add(it) }

    fun delete(annotation: PointAnnotation) {
        annotations.remove(annotation)
    }

    fun addClickListener(listener: OnPointAnnotationClickListener): Boolean = clickListeners.add(listener)
}
