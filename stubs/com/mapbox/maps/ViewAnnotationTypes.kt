// A stand-in for the map SDK's view-annotation placement types (not served): which feature of
// which layer a view annotation is tied to and where it is anchored.
package com.mapbox.maps

enum class ViewAnnotationAnchor { CENTER, TOP, BOTTOM, LEFT, RIGHT }

class ViewAnnotationAnchorConfig private constructor(
    val anchor: ViewAnnotationAnchor,
    val offsetX: Double,
    val offsetY: Double,
) {
    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER
        private var offsetX = 0.0
        private var offsetY = 0.0

        fun anchor(value: ViewAnnotationAnchor) = apply { anchor = value }

        fun offsetX(value: Double) = apply { offsetX = value }

        fun offsetY(value: Double) = apply { offsetY = value }

        fun build() = ViewAnnotationAnchorConfig(anchor, offsetX, offsetY)
    }
}

class AnnotatedLayerFeature private constructor(val layerId: String, val featureId: String?) {
    class Builder {
        private var layerId = ""
        private var featureId: String? = null

        fun layerId(value: String) = apply { layerId = value }

        fun featureId(value: String?) = apply { featureId = value }

        fun build() = AnnotatedLayerFeature(layerId, featureId)
    }
}

class AnnotatedFeature private constructor(val layerFeature: AnnotatedLayerFeature) {
    companion object {
        @JvmStatic
        fun valueOf(value: AnnotatedLayerFeature) = AnnotatedFeature(value)
    }
}
