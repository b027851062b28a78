// A stand-in for the map SDK's view annotations (not served): views inflated into the map view
// and kept until removed.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import com.mapbox.maps.AnnotatedFeature
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchorConfig

/**
 * Inflates each annotation view into the map view and keeps its options with it; the options never
 * position or hide the view, unlike the SDK, which places the view at its feature.
 */
class ViewAnnotationOptions(
    val annotatedFeature: AnnotatedFeature? = null,
    val variableAnchors: List<ViewAnnotationAnchorConfig> = emptyList(),
    val visible: Boolean? = null,
) {
    class Builder {
        private var annotatedFeature: AnnotatedFeature? = null
        private var variableAnchors: List<ViewAnnotationAnchorConfig> = emptyList()
        private var visible: Boolean? = null

        fun annotatedFeature(value: AnnotatedFeature) = apply { annotatedFeature = value }

        fun variableAnchors(value: List<ViewAnnotationAnchorConfig>) = apply { variableAnchors = value }

        fun visible(value: Boolean) = apply { visible = value }

        fun build() = ViewAnnotationOptions(annotatedFeature, variableAnchors, visible)
    }
}

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()

class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()

    val annotationViews: List<View> get() = annotations.keys.toList()

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        mapView.addView(view)
        annotations[view] = options
        return view
    }

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    fun removeAllViewAnnotations() {
        annotations.keys.toList().forEach { removeViewAnnotation(it) }
    }
}
